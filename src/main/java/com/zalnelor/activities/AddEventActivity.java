package com.zalnelor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalnelor.R;
import com.zalnelor.adapter.TabStore;
import com.zalnelor.models.database.City;
import com.zalnelor.models.database.Event;
import com.zalnelor.models.database.Tab;
import com.zalnelor.rest.callbacks.EventApi;
import com.zalnelor.rest.models.responses.CreateEventResponse;
import com.zalnelor.rest.models.responses.EmptyResponse;
import com.zalnelor.rest.models.responses.ErrorResponse;
import com.zalnelor.services.autocomplete.AuthorAutocomplete;
import com.zalnelor.services.autocomplete.CityChipsAutocomplete;
import com.zalnelor.services.autocomplete.TagAutocomplete;
import com.zalnelor.services.session.UserSession;
import com.zalnelor.util.NetworkUtils;
import com.zalnelor.util.PhotoFileUtils;
import com.zalnelor.util.TagUtils;
import com.zalnelor.view.chipsEditText.CityChipsAutoCompleteTextView;

import eu.inmite.android.lib.validations.form.annotations.NotEmpty;

import java.io.File;

/**
 * Form screen for creating an event. Saving has two steps, creating the event and then uploading
 * the picture if one was chosen, and the screen ends by opening the new event.
 */
public class AddEventActivity extends AppCompatActivity implements View.OnClickListener {

    @NotEmpty(messageId = R.string.description_required)
    private MultiAutoCompleteTextView description;
    @NotEmpty(messageId = R.string.title_required)
    private EditText title;
    @NotEmpty(messageId = R.string.city_required)
    private CityChipsAutoCompleteTextView city;
    /**
     * File sent by the upload step; null means the event is created without a picture.
     */
    File imageFile;
    private Button addButton;
    private ImageView imageView;
    private Uri imageUri;
    /**
     * Starts empty rather than null. An empty path means no camera capture, and
     * onRestoreInstanceState checks it with isEmpty.
     */
    private String capturedImagePath = "";
    private ProgressDialog progressDialog;
    /**
     * Set once the event exists on the server. The error handler uses it to tell a failed creation
     * from a failed picture upload.
     */
    private CreateEventResponse createdEvent;


    /**
     * The upload runs on its own thread, using the server id of the event that was already
     * created.
     */
    private void startUpload(int id) {
        Thread createPicture = new Thread(new UploadPictureTask(this, id));
        createPicture.start();
    }

    /**
     * A null uri is ignored. When the path can't be resolved, the IllegalStateException becomes a
     * toast and no picture is shown.
     */
    private void showPickedImage(Uri uri) {
        if (uri != null) {
            try {
                imageFile = new File(PhotoFileUtils.getPathFromUri(this, uri));
                Glide.with(this).load(uri).centerCrop()
                        .into(imageView);
            } catch (IllegalStateException e) {
                Toast.makeText(this, R.string.you_cant_load_from_this_folder, Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Suggestions are only wired up when online. The tab's city, when there is a tab, narrows the
     * tag suggestions.
     */
    private void setupSuggestions(Tab tab) {
        if (NetworkUtils.isNetworkConnected(this)) {
            new AuthorAutocomplete(description, this);
            new TagAutocomplete(description, tab != null ? tab.getCity() : null, this);
            new CityChipsAutocomplete(city, this);
        } else {
            Toast.makeText(this, R.string.can_not_get_tags_and_cities, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The description needs at least one '#' hashtag; otherwise a toast is shown and saving stops.
     */
    private boolean hasTags(String description) {
        if (TagUtils.findHashtagRanges(description, '#').isEmpty()) {
            Toast.makeText(this, R.string.at_least_one_tag_required, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only reached after submitEvent, which creates progressDialog. finish() removes the form, so
     * going back from the new event does not return to it.
     */
    private void openEvent(int id) {
        setResult(Activity.RESULT_OK, new Intent());
        Intent intent = new Intent(this, EventActivity.class);
        intent.putExtra("eventId", id);
        progressDialog.dismiss();
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the camera (launchCamera) and 2 is the gallery (launchGallery).
        // Cancellations and other codes only reach the superclass.
        if (requestCode == 1 &&
                resultCode == Activity.RESULT_OK) {
            // The camera wrote to the path chosen in launchCamera; scanning registers the file
            // with the media store.
            PhotoFileUtils.scanMediaFile(AddEventActivity.this, capturedImagePath);
            imageFile = new File(capturedImagePath);
            Glide.with(AddEventActivity.this).load(imageFile)
                    .override(imageView.getWidth(), imageView.getHeight())
                    .centerCrop()
                    .into(imageView);
        } else if (requestCode == 2 &&
                resultCode == Activity.RESULT_OK) {
            // As in showPickedImage, a path that can't be resolved becomes a toast and the picture
            // chosen before stays. The gallery picture replaces an earlier camera photo.
            try {
                imageFile = new File(PhotoFileUtils.getPathFromUri(this, data.getData()));
                imageUri = data.getData();
                capturedImagePath = "";
                Glide.with(AddEventActivity.this).load(imageUri)
                        .override(imageView.getWidth(), imageView.getHeight())
                        .centerCrop()
                        .into(imageView);
            } catch (IllegalStateException e) {
                Toast.makeText(this, R.string.you_cant_load_from_this_folder, Toast.LENGTH_LONG).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onClick(View v) {
        if (v == addButton) {
            submitEvent();
        } else if (v == imageView) {
            showPictureChoice();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event);
        initViews();
        setupCityEditor();
        setupToolbar();
        prefillFromTab();
        handleShareIntent();
    }

    /**
     * With a picture, the dialog stays up and the upload follows; without one, the new event opens
     * directly.
     */
    public void onEvent(CreateEventResponse response) {
        createdEvent = response;
        if (imageFile != null) {
            progressDialog.setMessage(getResources().getString(R.string.uploading_picture));
            startUpload(response.getId());
        } else {
            openEvent(createdEvent.getId());
        }
    }

    /**
     * If the event already exists, only the picture upload failed, so the event is still opened.
     * Otherwise the dialog is dismissed and the form stays up for another try.
     */
    public void onEvent(ErrorResponse response) {
        Toast.makeText(this, response.getError(), Toast.LENGTH_SHORT).show();
        if (createdEvent != null) {
            openEvent(createdEvent.getId());
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Arrives after the picture upload. The upload is only started from the creation handler,
     * which sets createdEvent first.
     */
    public void onEvent(EmptyResponse response) {
        openEvent(createdEvent.getId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A camera path takes precedence over a gallery uri. The saved width and height are used
        // because imageView may not be measured yet at this point.
        super.onRestoreInstanceState(savedInstanceState);
        capturedImagePath = savedInstanceState.getString("CAPTURED_IMAGE");
        imageUri = savedInstanceState.getParcelable("URI_IMAGE");
        int width = savedInstanceState.getInt("width");
        int height = savedInstanceState.getInt("height");
        if (!capturedImagePath.isEmpty()) {
            imageFile = new File(capturedImagePath);
            Glide.with(AddEventActivity.this).load(imageFile)
                    .override(width, height)
                    .centerCrop()
                    .into(imageView);
        } else if (imageUri != null) {
            imageFile = new File(PhotoFileUtils.getPathFromUri(this, imageUri));
            Glide.with(AddEventActivity.this).load(imageUri)
                    .override(width, height)
                    .centerCrop()
                    .into(imageView);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The view size is saved so the restored image can be loaded at that size before layout.
        outState.putString("CAPTURED_IMAGE", capturedImagePath);
        outState.putParcelable("URI_IMAGE", imageUri);
        outState.putInt("width", imageView.getWidth());
        outState.putInt("height", imageView.getHeight());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Matched by the unregister(this) call in onStop, so each call here is undone before the activity
        // stops.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void initViews() {
        imageView = (ImageView) findViewById(R.id.add_event_event_image);
        imageView.setOnClickListener(this);
        title = (EditText) findViewById(R.id.add_event_title);
        description = (MultiAutoCompleteTextView) findViewById(R.id.add_event_description);
        city = (CityChipsAutoCompleteTextView) findViewById(R.id.add_event_city_chips);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        addButton = (Button) findViewById(R.id.toolbar_add_event);
        addButton.setOnClickListener(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.add_event);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    private void prefillFromTab() {
        // The starting intent must carry extras. position picks the tab, and position 0 never
        // prefills the city.
        Bundle extras = getIntent().getExtras();
        int position = extras.getInt("position");
        Tab tab = TabStore.getTab(position, this);

        if (tab != null && !tab.getCity().isEmpty() && position != 0) {
            city.setText(tab.getCity());
            city.addChip();
        }

        setupSuggestions(tab);
    }

    private void setupCityEditor() {
        city.setOnEditorActionListener(new CityEditorActionListener(this));
    }

    private void handleShareIntent() {

        // Logged-out users are sent away before any shared image is handled.
        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            String type = intent.getType();

            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if (type.startsWith("image/")) {
                    Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    showPickedImage(imageUri);
                }
            }
        } else {
            redirectToLogin();
        }
    }

    private void redirectToLogin() {
        Toast.makeText(this, R.string.you_have_to_be_logged_in, Toast.LENGTH_LONG).show();
        startActivity(new Intent(this, SplashscreenActivity.class));
        finish();
    }

    final void submitEvent() {
        // Checks run in order and stop at the first failure: connection, then field validation,
        // then hashtags. At most one kind of message appears.
        if (NetworkUtils.checkConnectionOrToast(this) &&
                eu.inmite.android.lib.validations.form.FormValidator.validate(this,
                        new eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback(this)) &&
                hasTags(description.getText().toString())) {

            showSavingDialog();
            progressDialog.setMessage(getResources().getString(R.string.saving_event));

            String chips = city.getChip();
            Event event = new Event();
            event.setCity(new City(chips));
            event.setTitle(title.getText().toString());
            // Tags are parsed from the description, and the full text, hashtags included, is kept
            // as content.
            event.setTags(TagUtils.parseTags(description.getText().toString()));
            event.setContent(description.getText().toString());

            EventApi.createEvent(event);
        }
    }

    private void showPictureChoice() {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.choose_picture, new ChoosePictureListener(this))
                .setNegativeButton(R.string.take_picture, new TakePictureListener(this))
                .show();
    }

    final void launchCamera() {
        Intent captureImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no file could be created, the camera is not started.
        File pictureFile = PhotoFileUtils.createImageFile();

        if (pictureFile != null) {
            captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pictureFile));
            // Stored before launching so onActivityResult and a state restore know where the photo
            // was written.
            capturedImagePath = pictureFile.getAbsolutePath();
            captureImageIntent.putExtra("return-data", true);
            startActivityForResult(captureImageIntent, 1);
        }
    }

    final void launchGallery() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, 2);
    }

    private void showSavingDialog() {
        // Each submission gets a new non-cancelable dialog, which keeps the user on the form until
        // openEvent or the error handler dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.saving_event));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
