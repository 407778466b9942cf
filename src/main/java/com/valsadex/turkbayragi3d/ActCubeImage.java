/*
 * Lets the user fill six cube face slots with gallery pictures and keeps each slot as a Base64
 * string under keys img1 to img6 in the default shared preferences. Each slot also has a
 * defalt_imgN flag, which is true once the slot holds a chosen or copied picture. A tap on a slot
 * records which slot it was, opens the gallery, writes the picked picture to a fixed file and
 * hands that path to an editing screen; the edited file is then stored in the recorded slot. On
 * leaving, the listeners call countDefaults to fill defaultSlots and, if the user agrees,
 * FillEmptySlotsTask copies filled slots into empty ones and restarts the screen.
 */
package com.valsadex.turkbayragi3d;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.valsadex.turkbayragi3d.util.BitmapUtils;
import com.valsadex.turkbayragi3d.util.Constants.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class ActCubeImage extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes matched in onActivityResult; their values only need to differ from each other.
     */
    private static final int TAKE_PICTURE = 111;
    private static final int PICK_FROM_GALLERY = 1001;
    private static final int PICK_FROM_CAMERA = 1002;
    private static final int TAKE_PICTURE_FINAL = 1003;
    private static final String TEMP_PHOTO_FILE = "temp_photo.jpg";

    private AdView adView;
    private AdRequest adRequest;
    private LinearLayout adContainer;

    /**
     * selectedView and selectedKey are set on each tap and read back in onActivityResult to know
     * which slot receives the result. They are kept in the saved instance state.
     */
    ImageView photoView1,photoView2,photoView3,photoView4,photoView5,photoView6,selectedView;
    File tempFile;
    TextView doneText;
    Toolbar toolbar;
    /**
     * Preference key of the slot last tapped, img1 to img6, used both for the image string and,
     * through markDefault, for its flag.
     */
    String selectedKey = "";
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Numbers 1 to 6 of the filled slots in ascending order, rebuilt by countDefaults.
     * FillEmptySlotsTask reads it, so countDefaults must run before the task is started.
     */
    ArrayList<Integer> defaultSlots;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_cubeimage);

        Toolbar actionBarToolbar = (Toolbar) findViewById(R.id.toolbar_cube_image);
        setSupportActionBar(actionBarToolbar);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID_1").addTestDevice("YOUR_TEST_DEVICE_ID_2").build();
        adView = (AdView)findViewById(R.id.adView);
        adView.loadAd(adRequest);

        // The banner container is shown only if a network is active or connecting when the screen
        // is created; it is not updated later.
        adContainer = (LinearLayout)findViewById(R.id.l20);
        ConnectivityManager conMan = (ConnectivityManager) getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMan.getActiveNetworkInfo();
        boolean isConnected = (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
        if (isConnected) {
            adContainer.setVisibility(View.VISIBLE);
        }
        else{
            adContainer.setVisibility(View.GONE);
        }


        toolbar = (Toolbar) findViewById(R.id.toolbar_cube_image);
        doneText = (TextView) findViewById(R.id.tvdone_cube_image);
        photoView1 = (ImageView) findViewById(R.id.photo_image1);
        photoView2 = (ImageView) findViewById(R.id.photo_image2);
        photoView3 = (ImageView) findViewById(R.id.photo_image3);
        photoView4 = (ImageView) findViewById(R.id.photo_image4);
        photoView5 = (ImageView) findViewById(R.id.photo_image5);
        photoView6 = (ImageView) findViewById(R.id.photo_image6);

        toolbar.setTitle(R.string.title_activity_act_cube_image);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_trimmed);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // isupdate defaults to true, so on the first run, or after the preferences are cleared,
        // all six slots are seeded with the placeholder drawable and marked not filled. Setting it
        // to false keeps later launches from overwriting pictures the user chose.
        if(prefs.getBoolean("isupdate",true)) {
            editor = prefs.edit();
            editor.putBoolean("isupdate",false);

            editor.putString("img1",BitmapUtils.bitmapToBase64(BitmapFactory.decodeResource(getResources(), R.drawable.plus_image)));
            editor.putString("img2",BitmapUtils.bitmapToBase64(BitmapFactory.decodeResource(getResources(), R.drawable.plus_image)));
            editor.putString("img3",BitmapUtils.bitmapToBase64(BitmapFactory.decodeResource(getResources(), R.drawable.plus_image)));
            editor.putString("img4",BitmapUtils.bitmapToBase64(BitmapFactory.decodeResource(getResources(), R.drawable.plus_image)));
            editor.putString("img5",BitmapUtils.bitmapToBase64(BitmapFactory.decodeResource(getResources(), R.drawable.plus_image)));
            editor.putString("img6",BitmapUtils.bitmapToBase64(BitmapFactory.decodeResource(getResources(), R.drawable.plus_image)));

            editor.putBoolean("defalt_img1",false);
            editor.putBoolean("defalt_img2",false);
            editor.putBoolean("defalt_img3",false);
            editor.putBoolean("defalt_img4",false);
            editor.putBoolean("defalt_img5",false);
            editor.putBoolean("defalt_img6",false);
            // commit writes synchronously, so the slots read back below already have values.
            editor.commit();
        }

        // Each slot view shows its stored string decoded back to a bitmap; after the seeding above
        // every key has a value.
        photoView1.setImageBitmap(BitmapUtils.base64ToBitmap(prefs.getString("img1","")));
        photoView2.setImageBitmap(BitmapUtils.base64ToBitmap(prefs.getString("img2","")));
        photoView3.setImageBitmap(BitmapUtils.base64ToBitmap(prefs.getString("img3","")));
        photoView4.setImageBitmap(BitmapUtils.base64ToBitmap(prefs.getString("img4","")));
        photoView5.setImageBitmap(BitmapUtils.base64ToBitmap(prefs.getString("img5","")));
        photoView6.setImageBitmap(BitmapUtils.base64ToBitmap(prefs.getString("img6","")));

        // The temporary photo file goes to external storage when it is mounted, otherwise to the
        // app's private files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempFile = new File(Environment.getExternalStorageDirectory(),
                    TEMP_PHOTO_FILE);
        } else {
            tempFile = new File(getFilesDir(), TEMP_PHOTO_FILE);
        }
        photoView1.setOnClickListener(this);
        photoView2.setOnClickListener(this);
        photoView3.setOnClickListener(this);
        photoView4.setOnClickListener(this);
        photoView5.setOnClickListener(this);
        photoView6.setOnClickListener(this);
        // Both the back arrow and the done text go through countDefaults and may offer to fill
        // empty slots before the screen closes.
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        doneText.setOnClickListener(new DoneClickListener(this));
        // After a recreation the slot whose editor is still open comes back with the state.
        if (savedInstanceState != null) {
            selectedKey = savedInstanceState.getString("selectedKey", "");
            selectedView = (ImageView) findViewById(savedInstanceState.getInt("selectedView", View.NO_ID));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selectedKey", selectedKey);
        if (selectedView != null) {
            outState.putInt("selectedView", selectedView.getId());
        }
    }

    /**
     * Sets the filled flag for the given slot key; a key other than img1 to img6 commits an editor
     * with no changes.
     */
    private void markDefault(String sel_key){
        editor = prefs.edit();
        if(sel_key.equals("img1")){
            editor.putBoolean("defalt_img1",true);
        }
        else if(sel_key.equals("img2")){
            editor.putBoolean("defalt_img2",true);
        }else
        if(sel_key.equals("img3")){
            editor.putBoolean("defalt_img3",true);
        }else
        if(sel_key.equals("img4")){
            editor.putBoolean("defalt_img4",true);
        }else
        if(sel_key.equals("img5")){
            editor.putBoolean("defalt_img5",true);
        }else if(sel_key.equals("img6")){
            editor.putBoolean("defalt_img6",true);
        }
        editor.commit();
    }


    /**
     * Runs after the user agrees to fill empty slots. A progress dialog shows while the background
     * step writes copies of filled slots into the empty ones. The screen is then finished and
     * started again with the same intent, so onCreate reloads all six slots from the preferences.
     */
    final class FillEmptySlotsTask extends AsyncTask<Void,Void,Void> {

        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressDialog = new ProgressDialog(ActCubeImage.this);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // True when the filled slots are exactly 1 to n with no gaps, where n is their count.
            // For {1,2,3} the loop checks 1, 2 and 3 and stays true; for {1,3} it finds 2 missing
            // and sets false, so the random branch runs.
            boolean isDefaultSelected = true;
            for(int i=1;i<=defaultSlots.size();i++){
                if (!defaultSlots.contains(i)) {
                    isDefaultSelected = false;
                    break;
                }
            }
            editor = prefs.edit();
            // The listeners start this task only when one to five slots are filled.
            if (defaultSlots.size() > 0 && isDefaultSelected) {
                //the filled slots are the first ones without gaps, so repeat them in order
                int emptySlots = 6 - defaultSlots.size();
                //no empty slot: nothing is saved
                if (emptySlots < 1) {
                    return null;
                }
                //if there is 1 empty slot, it will just repeat first image
                if (emptySlots == 1) {
                    editor.putString("img6", getSavedImage(1));
                }
                //if there are 2 empty slots, it will repeat first and second image
                if (emptySlots == 2) {
                    editor.putString("img5", getSavedImage(1));
                    editor.putString("img6", getSavedImage(2));

                    editor.putBoolean("defalt_img5",true);
                }
                //if there are 3 empty slots, it will repeat first, second and third image
                if (emptySlots == 3) {
                    editor.putString("img4", getSavedImage(1));
                    editor.putString("img5", getSavedImage(2));
                    editor.putString("img6", getSavedImage(3));

                    editor.putBoolean("defalt_img4",true);
                    editor.putBoolean("defalt_img5",true);
                }

                //if there are 4 empty slots, it will just repeat first and second image
                if (emptySlots == 4) {
                    editor.putString("img3", getSavedImage(1));
                    editor.putString("img4", getSavedImage(2));
                    editor.putString("img5", getSavedImage(1));
                    editor.putString("img6", getSavedImage(2));

                    editor.putBoolean("defalt_img3",true);
                    editor.putBoolean("defalt_img4",true);
                    editor.putBoolean("defalt_img5",true);
                }
                //if there are 5 empty slots, it will just repeat first image
                if (emptySlots == 5) {
                    editor.putString("img2", getSavedImage(1));
                    editor.putString("img3", getSavedImage(1));
                    editor.putString("img4", getSavedImage(1));
                    editor.putString("img5", getSavedImage(1));
                    editor.putString("img6", getSavedImage(1));

                    editor.putBoolean("defalt_img2",true);
                    editor.putBoolean("defalt_img3",true);
                    editor.putBoolean("defalt_img4",true);
                    editor.putBoolean("defalt_img5",true);
                }

                // Slot 6 is flagged here for every count of empty slots, including the
                // single-empty case, which sets no flag of its own.
                editor.putBoolean("defalt_img6",true);
                editor.commit();
            } else {
                String emptySlotImageName;
                //fill each empty slot with a randomly chosen filled one
                for (int i = 1; i <= 6; i++) {
                    if (!defaultSlots.contains(i)) {
                        Random rand = new Random();
                        int key = defaultSlots.get(rand.nextInt(defaultSlots.size()));
                        emptySlotImageName = getSavedImage(key);
                        editor.putString("img" + i, emptySlotImageName);
                        editor.putBoolean("defalt_img" + i,true);
                        editor.commit();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            finish();

            // Restarting with the same intent rebuilds the views from the preferences just
            // written.
            startActivity(getIntent());
        }
    };

    /**
     * Returns the stored string of slot 1 to 6, or an empty string for any other position.
     */
    public final String getSavedImage(int position){
        String img="";

        switch (position){
            case 1:
                img = prefs.getString("img1","");
                break;
            case 2:
                img = prefs.getString("img2","");
                break;
            case 3:
                img = prefs.getString("img3","");
                break;
            case 4:
                img = prefs.getString("img4","");
                break;
            case 5:
                img = prefs.getString("img5","");
                break;
            case 6:
                img = prefs.getString("img6","");
                break;
            default:
                break;
        }

        return img;
    }

    /**
     * Rebuilds defaultSlots from the six flags in ascending order and returns how many slots are
     * filled. The listeners use this count to decide whether to offer filling.
     */
    public final int countDefaults(){
        defaultSlots = new ArrayList<>();
        if(prefs.getBoolean("defalt_img1", false)){
            defaultSlots.add(1);
        }
        if(prefs.getBoolean("defalt_img2", false)){
            defaultSlots.add(2);
        }
        if(prefs.getBoolean("defalt_img3", false)){
            defaultSlots.add(3);
        }
        if(prefs.getBoolean("defalt_img4", false)){
            defaultSlots.add(4);
        }
        if(prefs.getBoolean("defalt_img5", false)){
            defaultSlots.add(5);
        }
        if(prefs.getBoolean("defalt_img6", false)){
            defaultSlots.add(6);
        }

        return defaultSlots.size();
    }

    @Override
    public void onClick(View v) {
        // Each slot tap records its key and view before opening the chooser, so the result handler
        // knows which slot to update.
        switch (v.getId()) {
            case R.id.photo_image1:
                selectedKey = "img1";
                selectedView = photoView1;
                showPickerDialog();
                break;
            case R.id.photo_image2:
                selectedKey = "img2";
                selectedView = photoView2;
                showPickerDialog();
                break;
            case R.id.photo_image3:
                selectedKey = "img3";
                selectedView = photoView3;
                showPickerDialog();
                break;
            case R.id.photo_image4:
                selectedKey = "img4";
                selectedView = photoView4;
                showPickerDialog();
                break;
            case R.id.photo_image5:
                selectedKey = "img5";
                selectedView = photoView5;
                showPickerDialog();
                break;
            case R.id.photo_image6:
                selectedKey = "img6";
                selectedView = photoView6;
                showPickerDialog();
        }
    }

    /**
     * Offers two items: the first opens a picker for any image type with PICK_FROM_GALLERY, and
     * the second only closes the dialog. The labels are compared as text, so an array entry
     * changed without its matching check below would do nothing.
     */
    private void showPickerDialog() {
        final CharSequence[] options = {"Resim Galerisi", "Kapat"};
        AlertDialog.Builder builder = new AlertDialog.Builder(ActCubeImage.this);
        builder.setTitle(R.string.choose_action);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Resim Galerisi")) {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                    galleryIntent.setType("image/*");

                    startActivityForResult(galleryIntent, PICK_FROM_GALLERY);

                } else if (options[item].equals("Kapat")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or editor leaves the slot unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case PICK_FROM_GALLERY:
                try {
                    // The picked picture is resolved to a file path, decoded at ARGB_8888, and
                    // written as a JPEG at quality 100 to the shared cube image path, which the
                    // editor then opens. Any failure in resolving or decoding, including a null
                    // intent from the picker, ends in the toast of the outer catch.
                    Intent intent = new Intent(this, ImageEditActivity.class);
                    BitmapUtils.ensureDirectories();
                    File file = new File(StoragePaths.cubImagePath);
                    String imgPath = BitmapUtils.getRealPathFromUri(this,data.getData());

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
                    // A null bitmap means the file could not be decoded; throwing sends it to the
                    // outer catch.
                    if (bitmap == null) throw new IllegalArgumentException("not a picture: " + imgPath);
                    // A write failure is logged and shown, and the editor does not open.
                    try(FileOutputStream out = new FileOutputStream(file)){
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) throw new IOException("not written: " + file);
                        out.flush();

                    }catch(Exception e){
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), R.string.image_not_saved, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    intent.putExtra("imagePath", file.getPath());
                    startActivityForResult(intent, TAKE_PICTURE_FINAL);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.this_image_is_currented_please_select_other_, Toast.LENGTH_SHORT).show();
                }
                break;
            // Both editor results read the edited picture back from the same fixed path. The slot
            // flag is committed first by markDefault, then the image string under the same key.
            case TAKE_PICTURE:
            case TAKE_PICTURE_FINAL:
                File outputFile = new File(StoragePaths.cubImagePath);
                if (outputFile.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.cubImagePath);
                    markDefault(selectedKey);
                    editor = prefs.edit();
                    if(selectedKey.equals("img1")){
                        editor.putString("img1",BitmapUtils.bitmapToBase64(bitmap));
                    }
                    else if(selectedKey.equals("img2")){
                        editor.putString("img2",BitmapUtils.bitmapToBase64(bitmap));
                    }else
                    if(selectedKey.equals("img3")){
                        editor.putString("img3",BitmapUtils.bitmapToBase64(bitmap));
                    }else
                    if(selectedKey.equals("img4")){
                        editor.putString("img4",BitmapUtils.bitmapToBase64(bitmap));
                    }else
                    if(selectedKey.equals("img5")){
                        editor.putString("img5",BitmapUtils.bitmapToBase64(bitmap));
                    }else if(selectedKey.equals("img6")){
                        editor.putString("img6",BitmapUtils.bitmapToBase64(bitmap));
                    }
                    editor.commit();

                    selectedView.setImageBitmap(bitmap);

                    // Deleting the file means a later editor result without a new file finds
                    // nothing and changes no slot.
                    outputFile.delete();
                }
                break;

            // Sends the fixed path straight to the editor, whose result then arrives as
            // TAKE_PICTURE.
            case PICK_FROM_CAMERA:
                Intent intent = new Intent(this, ImageEditActivity.class);
                intent.putExtra("imagePath", StoragePaths.cubImagePath);
                startActivityForResult(intent, TAKE_PICTURE);
                break;
        }
    }
}
