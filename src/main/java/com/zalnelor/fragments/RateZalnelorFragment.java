/*
 * Static screen with three buttons that each hand off to another app: an email chooser for
 * feedback, this app's store listing, and a page opened in an installed app or the browser.
 * bindViews wires all three buttons to onClick, which dispatches by comparing the clicked view.
 */
package com.zalnelor.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.zalnelor.R;
import com.zalnelor.activities.MainActivity;

public class RateZalnelorFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private ImageButton findOnFacebookButton;
    private Button rateUsButton;
    private Button writeToUsButton;

    // Opens the page in the Facebook app when it is installed, otherwise in the browser
    private void openFacebook() {
        Intent facebookIntent;
        try {
            // getPackageInfo throws if that package is not installed, and the catch then falls
            // back to the web address.
            getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
        } catch (Exception e) {
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/townly.example"));
        }
        startActivity(facebookIntent);
    }

    private void bindViews() {
        writeToUsButton = (Button) rootView.findViewById(R.id.rate_zalnelor_write_to_us_button);
        rateUsButton = (Button) rootView.findViewById(R.id.rate_zalnelor_rate_us_button);
        findOnFacebookButton = (ImageButton) rootView.findViewById(R.id.rate_zalnelor_find_us_on_fb);
        writeToUsButton.setOnClickListener(this);
        rateUsButton.setOnClickListener(this);
        findOnFacebookButton.setOnClickListener(this);
    }

    private void sendFeedback() {
        // ACTION_SEND with a recipient array and a subject, shown through a chooser so the user
        // picks the mail app.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{"kontakt@townly.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Uwaga odnośnie Townly na Androida");

        startActivity(Intent.createChooser(emailIntent, ""));
    }

    private void openPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // rootView is kept because bindViews looks up the buttons through it, so it must be set
        // before that call.
        rootView = inflater.inflate(R.layout.fragment_rate_zalnelor, container, false);
        bindViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the bound fields; a view that is none of the three is
        // ignored.
        if (v == writeToUsButton)
            sendFeedback();
        else if (v == rateUsButton)
            openPlayStore();
        else if (v == findOnFacebookButton)
            openFacebook();
    }

    @Override
    public void onResume() {
        // The cast requires MainActivity as the host.
        super.onResume();
        ((MainActivity) getActivity()).setToolbarTitle(getActivity().getResources().getString(R.string.rate_zalnelor));
    }
}
