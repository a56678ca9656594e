package com.zalnelor.activities;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.zalnelor.R;
import com.zalnelor.adapter.TabStore;
import com.zalnelor.fragments.EventListFragment;
import com.zalnelor.models.database.Event;
import com.zalnelor.models.eventBus.BusEventChanged;
import com.zalnelor.util.Analytics;
import com.zalnelor.util.TagUtils;

import de.greenrobot.event.EventBus;

public class TagActivity extends AppCompatActivity {
    private SearchView searchView;
    private BusEventChanged pendingEventChanged;

    /*
    UI
     */
    private void handleIntent(Intent intent) {
        // Must run first: searchView is assigned here and used below.
        setupSearch();
        Fragment fragment = new EventListFragment();
        Bundle bundle = new Bundle();
        // Reads getIntent(), not the parameter; onNewIntent calls setIntent first so both agree.
        String tag = getIntent().getExtras().getString("tag");
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            // All whitespace is removed before hashtags are stripped, e.g. "#summer fest" becomes
            // "#summerfest" first.
            query = query.replaceAll("\\s+","");
            String removedTagsQuery = TagUtils.removeHashtags(query);
            bundle.putString("tag", removedTagsQuery);
            fragment.setArguments(bundle);
        } else if (tag != null) {
            tag = tag.replaceAll("\\s+","");
            bundle.putString("tag", tag);
            fragment.setArguments(bundle);
        }
        searchView.setQuery(bundle.getString("tag"), false);
        Analytics.logScreenView(bundle.getString("tag"));
        getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.tag_content_frame, fragment).commit();
    }
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }
    private void setupSearch() {
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        final SearchableInfo searchableInfo = searchManager.getSearchableInfo(getComponentName());
        searchView = (SearchView) findViewById(R.id.toolbar_search);
        searchView.setSearchableInfo(searchableInfo);
        searchView.setIconified(false);
    }
    private void showCityDescription() {
        TextView cityDescriptionView = (TextView) findViewById(R.id.tag_city_description);
        // Requires a stored tab at index 0.
        String cityName = TabStore.getTab(0, this).getCity();
        cityDescriptionView.setText(getResources().getString(R.string.events_in) + " " + cityName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            Event eventData = data.getParcelableExtra("event");
            int position = data.getIntExtra("position", 0);
            boolean listRefreshRequired = data.getBooleanExtra("listRefreshRequired", false);
            pendingEventChanged = new BusEventChanged(eventData, position, listRefreshRequired);
        }
    }
    @Override
    public void onNewIntent(Intent intent) {
        // Must precede handleIntent, which reads the tag from getIntent().
        setIntent(intent);
        handleIntent(intent);
    }
    @Override
    public void onBackPressed() {
        // Finishes the activity in one step however many searches ran.
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /*
    Init
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);

        // Runs before the toolbar setup, so the search view is configured first.
        handleIntent(getIntent());
        setupToolbar();
        showCityDescription();
    }

    /*
    State
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingEventChanged != null) {
            EventBus.getDefault().post(pendingEventChanged);
            pendingEventChanged = null;
        }
    }
}
