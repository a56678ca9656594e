package com.zalnelor.activities;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.zalnelor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LightboxActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView imageView;
    private ImageButton downloadButton;
    private ImageButton copyUrlButton;
    private ImageButton shareButton;
    private String imageUrl;
    ProgressBar progressBar;

    /**
     * Writes the currently shown bitmap as a JPEG at quality 90. Returns null when the drawable is
     * not the GlideBitmapDrawable that Glide shows once loaded, or the write throws IOException.
     */
    private Uri saveImageToDownloads(ImageView imageView) {
        Uri bmpUri = null;
        if (imageView.getDrawable() instanceof GlideBitmapDrawable) {
            GlideBitmapDrawable bmpDrawable = (GlideBitmapDrawable) imageView.getDrawable();
            Bitmap bmp = bmpDrawable.getBitmap();
            try {
                // Each save writes a new file named by the current time, e.g. Zalnelor_<millis>.jpg,
                // so repeated shares never overwrite each other.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Zalnelor_" + System.currentTimeMillis() + ".jpg");
                // Creates the Downloads folder if it does not exist yet, so opening the stream
                // does not fail on a missing parent.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                bmpUri = Uri.fromFile(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmpUri;
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The intent must carry extras; "title" is read here and again as the download file
            // name.
            String title = getIntent().getExtras().getString("title");
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }
    private void bindViews() {
        imageView = (ImageView) findViewById(R.id.lightbox_image);
        downloadButton = (ImageButton) findViewById(R.id.lightbox_download_button);
        copyUrlButton = (ImageButton) findViewById(R.id.lightbox_copy_url_button);
        shareButton = (ImageButton) findViewById(R.id.lightbox_share_button);
        progressBar = (ProgressBar) findViewById(R.id.lightbox_progressbar);

        downloadButton.setOnClickListener(this);
        copyUrlButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }
    private void loadImage() {
        new uk.co.senab.photoview.PhotoViewAttacher(imageView);
        Glide.with(this).load(imageUrl).fitCenter().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).listener(new LightboxImageLoadListener(this)).into(imageView);
    }
    private void downloadImage() {
        // The download uses the original URL, not the bitmap already on screen.
        Uri uri = Uri.parse(imageUrl);
        String title = getIntent().getExtras().getString("title");
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The title becomes the file name as given, e.g. "Concert" saves as Downloads/Concert with
        // no extension added.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(request);

        Toast.makeText(this, R.string.downloading, Toast.LENGTH_SHORT).show();
    }
    private void copyImageUrl() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("imageURL", imageUrl);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(this, R.string.image_address_copied, Toast.LENGTH_SHORT).show();
    }
    private void shareImage() {
        // Shown first because saving and compressing the bitmap runs synchronously on this thread
        // before the chooser opens.
        Toast.makeText(this, R.string.proccessing, Toast.LENGTH_SHORT).show();

        Uri bmpUri = saveImageToDownloads(imageView);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // Carries whatever saveImageToDownloads returned, including null.
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/jpeg");
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    @Override
    public void onClick(View v) {
        if (v == downloadButton) {
            downloadImage();
        } else if (v == copyUrlButton) {
            copyImageUrl();
        } else if (v == shareButton) {
            shareImage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lightbox);
        // Must be read before loadImage, which loads this URL.
        imageUrl = getIntent().getExtras().getString("imageURL");

        setupToolbar();
        // Views must be bound before loadImage targets the image view.
        bindViews();
        loadImage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_event, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        // The toolbar's up button behaves exactly like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
