package com.valsadex.turkbayragi3d;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valsadex.turkbayragi3d.util.BitmapUtils;
import com.valsadex.turkbayragi3d.util.Constants;
import com.valsadex.turkbayragi3d.util.SharedState;
import com.valsadex.turkbayragi3d.croping.CropImageActivity;
import com.valsadex.turkbayragi3d.text.TextEditActivity;
import com.valsadex.turkbayragi3d.widgets.DemoView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Edits the image whose path arrives as the "imagePath" extra. The working bitmap lives in
 * SharedState.croppedBitmap, which each child editor reads and replaces. This screen only
 * redisplays it when a child returns.
 */
public class ImageEditActivity
  extends AppCompatActivity
  implements View.OnClickListener
{
  ImageView cropButton;
  LinearLayout cropLayout;
  ImageView effectButton;
  LinearLayout effectLayout;
  DemoView editView;
  ImageView rotateButton;
  LinearLayout rotateLayout;
  TextView saveView;
  Toolbar toolbar;
  ImageView textButton;
  LinearLayout textLayout;
  
  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // These request codes match those sent in onClick: 4 crop, 3 effect, 9 rotate, 113 text. The
    // result code is not checked. A child that finishes without setting a result returns null
    // data, and then the view is not refreshed.
    if ((paramInt1 == 4) && (paramIntent != null)) {
      this.editView.setBitmap(SharedState.croppedBitmap);
    }
    if ((paramInt1 == 3) && (paramIntent != null)) {
      this.editView.setBitmap(SharedState.croppedBitmap);
    }
    if ((paramInt1 == 9) && (paramIntent != null)) {
      this.editView.setBitmap(SharedState.croppedBitmap);
    }
    if ((paramInt1 == 113) && (paramIntent != null)) {
      this.editView.setBitmap(SharedState.croppedBitmap);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default: 
      return;
    // The icon and its surrounding layout open the same editor.
    case R.id.llcrop: 
    case R.id.imgcrop: 
      startActivityForResult(new Intent(this, CropImageActivity.class), 4);
      return;
    case R.id.llorientation: 
    case R.id.imgorientation: 
      startActivityForResult(new Intent(this, RotateImageActivity.class), 9);
      return;
    case R.id.lltext: 
    case R.id.imgtext: 
      startActivityForResult(new Intent(this, TextEditActivity.class), 113);
      return;
    case R.id.lleffect: 
    case R.id.img: 
      startActivityForResult(new Intent(this, EffectActivity.class), 3);
      return;
    case R.id.tvsave_imageeditactivity: 
      BitmapUtils.ensureDirectories();
      new SaveImageTask().execute(new Void[0]);
      return;
    }
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Feature 1 is FEATURE_NO_TITLE and flag 1024 is FLAG_FULLSCREEN. The title request has to
    // come before setContentView.
    requestWindowFeature(1);
    getWindow().addFlags(1024);
    setContentView(R.layout.image_edit);
    this.cropButton = ((ImageView)findViewById(R.id.imgcrop));
    this.rotateButton = ((ImageView)findViewById(R.id.imgorientation));
    this.textButton = ((ImageView)findViewById(R.id.imgtext));
    this.effectButton = ((ImageView)findViewById(R.id.img));
    this.cropLayout = ((LinearLayout)findViewById(R.id.llcrop));
    this.rotateLayout = ((LinearLayout)findViewById(R.id.llorientation));
    this.textLayout = ((LinearLayout)findViewById(R.id.lltext));
    this.effectLayout = ((LinearLayout)findViewById(R.id.lleffect));
    this.editView = ((DemoView)findViewById(R.id.imgEditing));
    this.saveView = ((TextView)findViewById(R.id.tvsave_imageeditactivity));
    this.toolbar = ((Toolbar)findViewById(R.id.toolbar_image_edit));
    this.toolbar.setTitle(R.string.edit_image);
    this.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    this.toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_trimmed);
    // imagePath must name a decodable image. decodeFile returns null otherwise, and getWidth below
    // then throws.
    String str = getIntent().getStringExtra("imagePath");
    BitmapUtils.ensureDirectories();
    Display localDisplay = getWindowManager().getDefaultDisplay();
    Point localPoint = new Point();
    localDisplay.getSize(localPoint);
    int i = localPoint.x;
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    localOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(str, localOptions);
    // Sample size: how many screen widths fit in the larger image side, rounded up
    float f1 = i;
    int k = (int)Math.ceil(localOptions.outHeight / f1);
    int n = (int)Math.ceil(localOptions.outWidth / f1);
    // Example: with a screen width of 1080 and a 4000x3000 image, k is 3 and n is 4, so
    // inSampleSize is 4. BitmapFactory rounds the sample size down to a power of two, so a value
    // of 3 would decode as 2.
    if ((k > 1) || (n > 1))
    {
      if (k > n) {
        localOptions.inSampleSize = k;
      } else {
        localOptions.inSampleSize = n;
      }
    }
    localOptions.inJustDecodeBounds = false;
    Bitmap localBitmap1 = BitmapFactory.decodeFile(str, localOptions);
    int j = localBitmap1.getWidth();
    int i1 = localBitmap1.getHeight();
    // Scale the image to fill a square of the screen width, centred
    if ((j != i) || (i1 != i))
    {
      // Scaling by the shorter side makes the image cover the whole square, and the longer side
      // spills over and is cut off. Continuing the example, a 1000x750 decode gives f 1.44, a
      // drawn size of 1440x1080, and offsets of -180 and 0.
      float f = f1 / Math.min(j, i1);
      Bitmap.Config localConfig = localBitmap1.getConfig();
      // A null config falls back to ARGB_8888.
      Bitmap localBitmap2 = Bitmap.createBitmap(i, i, localConfig == null ? Bitmap.Config.ARGB_8888 : localConfig);
      int i2 = Math.round(localBitmap1.getWidth() * f);
      int i3 = Math.round(f * localBitmap1.getHeight());
      Canvas localCanvas = new Canvas(localBitmap2);
      float f2 = (i - i2) / 2.0F;
      float f3 = (i - i3) / 2.0F;
      localCanvas.translate(f2, f3);
      localCanvas.scale(f, f);
      // Flags 6 are FILTER_BITMAP_FLAG and DITHER_FLAG, which smooth the scaled draw.
      Paint localPaint = new Paint(6);
      localCanvas.drawBitmap(localBitmap1, 0.0F, 0.0F, localPaint);
      // From here on only the square copy is kept.
      localBitmap1.recycle();
      localBitmap1 = localBitmap2;
    }
    SharedState.croppedBitmap = localBitmap1;
    // Both fields receive the screen width in pixels here.
    SharedState.resultCode = i;
    SharedState.requestCode = i;
    this.editView.setBitmap(SharedState.croppedBitmap);
    this.cropButton.setOnClickListener(this);
    this.rotateButton.setOnClickListener(this);
    this.textButton.setOnClickListener(this);
    this.effectButton.setOnClickListener(this);
    this.cropLayout.setOnClickListener(this);
    this.rotateLayout.setOnClickListener(this);
    this.effectLayout.setOnClickListener(this);
    this.textLayout.setOnClickListener(this);
    this.saveView.setOnClickListener(this);
    this.toolbar.setNavigationOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        ImageEditActivity.this.finish();
      }
    });
  }
  
  /**
   * Writes SharedState.croppedBitmap as a quality-100 JPEG to cubImagePath, then closes the screen
   * with result 1003. When the file can't be written, a toast says so and the screen stays open.
   */
  final class SaveImageTask
    extends AsyncTask<Void, Void, Void>
  {
    ProgressDialog progressDialog;
    boolean written;
    
    SaveImageTask() {}
    
    @Override
    protected final Void doInBackground(Void... paramVarArgs)
    {
      BitmapUtils.ensureDirectories();
      try
      {
        BitmapUtils.ensureDirectories();
        File localFile = new File(Constants.StoragePaths.cubImagePath);
        // Any old file is removed first so that the new image replaces it entirely.
        if (localFile.exists()) {
          localFile.delete();
        }
        try (FileOutputStream localFileOutputStream = new FileOutputStream(new File(Constants.StoragePaths.cubImagePath))) {
          this.written = SharedState.croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localFileOutputStream);
        }
        return null;
      }
      catch (Exception localException) {}
      // An exception leaves written false, and onPostExecute then reports no result.
      return null;
    }
    
    @Override
    protected final void onPostExecute(Void paramVoid)
    {
      super.onPostExecute(paramVoid);
      this.progressDialog.dismiss();
      if (!this.written) {
        Toast.makeText(ImageEditActivity.this, R.string.image_not_saved, Toast.LENGTH_SHORT).show();
        return;
      }
      ImageEditActivity.this.setResult(1003, new Intent());
      ImageEditActivity.this.finish();
    }
    
    @Override
    protected final void onPreExecute()
    {
      super.onPreExecute();
      this.progressDialog = new ProgressDialog(ImageEditActivity.this);
      this.progressDialog.setMessage("Resim Kaydediliyor...");
      // Cancelling dismisses only the dialog. The write continues and, once the file is written,
      // still finishes the activity.
      this.progressDialog.setCancelable(true);
      this.progressDialog.show();
    }
  }
}
