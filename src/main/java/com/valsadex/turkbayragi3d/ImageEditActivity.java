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
import android.view.Window;
import android.view.WindowManager;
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
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // These request codes match those sent in onClick: 4 crop, 3 effect, 9 rotate, 113 text. The
    // result code is not checked. A child that finishes without setting a result returns null
    // data, and then the view is not refreshed.
    if ((requestCode == 4) && (data != null)) {
      this.editView.setBitmap(SharedState.croppedBitmap);
    }
    if ((requestCode == 3) && (data != null)) {
      this.editView.setBitmap(SharedState.croppedBitmap);
    }
    if ((requestCode == 9) && (data != null)) {
      this.editView.setBitmap(SharedState.croppedBitmap);
    }
    if ((requestCode == 113) && (data != null)) {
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
      new SaveImageTask().execute();
      return;
    }
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The title request has to come before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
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
    String imagePath = getIntent().getStringExtra("imagePath");
    BitmapUtils.ensureDirectories();
    Display localDisplay = getWindowManager().getDefaultDisplay();
    Point localPoint = new Point();
    localDisplay.getSize(localPoint);
    int screenWidth = localPoint.x;
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    localOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(imagePath, localOptions);
    // Sample size: how many screen widths fit in the larger image side, rounded up
    float screenSize = screenWidth;
    int heightRatio = (int)Math.ceil(localOptions.outHeight / screenSize);
    int widthRatio = (int)Math.ceil(localOptions.outWidth / screenSize);
    // Example: with a screen width of 1080 and a 4000x3000 image, heightRatio is 3 and widthRatio
    // is 4, so inSampleSize is 4. BitmapFactory rounds the sample size down to a power of two, so a value
    // of 3 would decode as 2.
    if ((heightRatio > 1) || (widthRatio > 1))
    {
      if (heightRatio > widthRatio) {
        localOptions.inSampleSize = heightRatio;
      } else {
        localOptions.inSampleSize = widthRatio;
      }
    }
    localOptions.inJustDecodeBounds = false;
    Bitmap localBitmap1 = BitmapFactory.decodeFile(imagePath, localOptions);
    int width = localBitmap1.getWidth();
    int height = localBitmap1.getHeight();
    // Scale the image to fill a square of the screen width, centred
    if ((width != screenWidth) || (height != screenWidth))
    {
      // Scaling by the shorter side makes the image cover the whole square, and the longer side
      // spills over and is cut off. Continuing the example, a 1000x750 decode gives scale 1.44, a
      // drawn size of 1440x1080, and offsets of -180 and 0.
      float scale = screenSize / Math.min(width, height);
      Bitmap.Config localConfig = localBitmap1.getConfig();
      // A null config falls back to ARGB_8888.
      Bitmap localBitmap2 = Bitmap.createBitmap(screenWidth, screenWidth, localConfig == null ? Bitmap.Config.ARGB_8888 : localConfig);
      int scaledWidth = Math.round(localBitmap1.getWidth() * scale);
      int scaledHeight = Math.round(scale * localBitmap1.getHeight());
      Canvas localCanvas = new Canvas(localBitmap2);
      float left = (screenWidth - scaledWidth) / 2.0F;
      float top = (screenWidth - scaledHeight) / 2.0F;
      localCanvas.translate(left, top);
      localCanvas.scale(scale, scale);
      // The flags smooth the scaled draw.
      Paint localPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
      localCanvas.drawBitmap(localBitmap1, 0.0F, 0.0F, localPaint);
      // From here on only the square copy is kept.
      localBitmap1.recycle();
      localBitmap1 = localBitmap2;
    }
    SharedState.croppedBitmap = localBitmap1;
    // Both fields receive the screen width in pixels here.
    SharedState.resultCode = screenWidth;
    SharedState.requestCode = screenWidth;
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
    
    @Override
    protected final Void doInBackground(Void... paramVarArgs)
    {
      try
      {
        BitmapUtils.ensureDirectories();
        File localFile = new File(Constants.StoragePaths.cubImagePath);
        // Any old file is removed first so that the new image replaces it entirely.
        if (localFile.exists()) {
          localFile.delete();
        }
        try (FileOutputStream localFileOutputStream = new FileOutputStream(localFile)) {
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
