/*
 * Maps a filter index from 0 to 17 to a new instance of one of the org.a filter classes. The
 * instance is stored in a lazily created 18-slot static array and then returned. Index 0 is built
 * without a Context; every other index passes the caller's context.
 */
package com.valsadex.turkbayragi3d.util;

import android.content.Context;

import org.a.f;
import org.a.g;
import org.a.h;
import org.a.i;
import org.a.j;
import org.a.k;
import org.a.l;
import org.a.m;
import org.a.n;
import org.a.o;
import org.a.p;
import org.a.q;
import org.a.r;
import org.a.s;

public final class FilterFactory {
    /**
     * Shared by all callers and never cleared; each slot holds the filter most recently built for
     * its index.
     */
    private static s[] filterCache;

    public static s createFilter(Context context, int i) {
        if (filterCache == null) {
            // Eighteen slots match the case labels 0 to 17.
            filterCache = new s[18];
        }
        // Every call constructs a fresh filter and overwrites the slot, so the array keeps only
        // the latest instance per index and does not skip construction.
        switch (i) {
            case 0:
            // Only this case catches construction failures; on a throw the slot keeps its previous
            // value, which is null on the first call.
            try {
                filterCache[i] = new k();
            } catch (Throwable th) {
            }
            break;

            case 1: {
                filterCache[i] = new org.a.b(context);
            } break;
            case 2: {
                filterCache[i] = new l(context);
            } break;
            case 3: {
                filterCache[i] = new f(context);
            } break;
            case 4: {
                filterCache[i] = new r(context);
            } break;
            case 5: {
                filterCache[i] = new m(context);
            } break;
            case 6: {
                filterCache[i] = new h(context);
            } break;
            case 7: {
                filterCache[i] = new org.a.d(context);
            } break;
            case 8: {
                filterCache[i] = new n(context);
            } break;
            case 9: {
                filterCache[i] = new o(context);
            } break;
            case 10: {
                filterCache[i] = new org.a.c(context);
            } break;
            case 11: {
                filterCache[i] = new g(context);
            } break;
            case 12: {
                filterCache[i] = new q(context);
            } break;
            case 13: {
                filterCache[i] = new org.a.e(context);
            } break;
            case 14: {
                filterCache[i] = new p(context);
            } break;
            case 15: {
                filterCache[i] = new j(context);
            } break;
            case 16: {
                filterCache[i] = new org.a.a_2(context);
            } break;
            case 17: {
                filterCache[i] = new i(context);
            } break;
        }
        // An index below 0 or above 17 matches no case and fails here with
        // ArrayIndexOutOfBoundsException.
        return filterCache[i];
    }

}
