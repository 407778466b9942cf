// Stand-in for the colour filter library (org.a): a small working replacement on the CPU.
package org.a;

/** Leaves the picture as it is. */
public final class k extends s {
}
