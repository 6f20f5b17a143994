/*
 * Shows a full-screen detail view for one serialized ARPMEntry, opened through the static start
 * helper, which passes the entry as an Intent extra under the key mEntry. onCreate gets the entry
 * back from the Intent or, after recreation, from the Bundle that onSaveInstanceState filled under
 * the same key. It then runs bindViews and populateViews in that order, because the second uses
 * the view fields the first assigns. populateViews turns the entry's strings into formatted
 * figures, arrows and an admin-only section, and wires listeners for the date dialog, the zone id
 * copy and closing.
 */
package com.prilatec.sdk.arpm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilatec.sdk.arpm.model.ARPMEntry;

import com.movies.free.app.download.R;

public class ARPMActivity extends Activity {
    /**
     * Set to this activity in onCreate; the anonymous listeners read it back through the static
     * getContext to build their dialog.
     */
    public Context context;
    public ARPMEntry entry;

    public ImageView adopIcon;
    public TextView impPercent;
    public TextView impValue;
    public LinearLayout impLayout;

    public TextView ecpmPercent;
    public TextView ecpmValue;
    public LinearLayout ecpmLayout;

    public TextView revPercent;
    public TextView revValue;
    public LinearLayout revLayout;

    public TextView dateValue;

    public TextView mediationTypeText;
    public TextView mediationTypeDesc;

    public TextView inventoryNameDesc;
    public View inventoryNameLayout;

    public TextView inventoryTypeText;
    public TextView inventoryTypeDesc;

    public TextView publisherTypeText;
    public TextView publisherTypeDesc;

    public TextView zoneIdText;
    public View zoneIdDesc;
    public View adminVertical;

    public View closeButton;

    /**
     * The given context launches the screen and the given activity is used only for the
     * transition. FLAG_ACTIVITY_NEW_TASK lets the launch work when context is not an activity. The
     * entry travels as a serializable extra that onCreate reads back with getSerializableExtra.
     */
    public static void start(Context context, Activity activity, ARPMEntry entry) {
        Intent intent = new Intent(context, ARPMActivity.class);
        intent.putExtra("mEntry", entry);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // Called right after startActivity so that the fade replaces the default transition for
        // this launch.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.activity_arpm);

        // A null Bundle means a fresh launch, so the entry comes from the Intent. Otherwise it
        // comes from the copy onSaveInstanceState stored, so the key mEntry must match in start,
        // here and onSaveInstanceState.
        if (savedInstanceState == null) {
            entry = (ARPMEntry) getIntent().getSerializableExtra("mEntry");
        } else {
            entry = (ARPMEntry) savedInstanceState.getSerializable("mEntry");
        }

        // A missing entry ends the screen before any view is bound, so every later method can
        // assume entry is non-null.
        if (entry == null) {
            Toast.makeText(context, "entry load failed", Toast.LENGTH_SHORT).show();
            finish();
            // The return is needed because finish does not stop the rest of onCreate from running.
            return;
        }

        // areaIdx is kept on the activity because the zone-id copy listener reads it back later
        // through getAreaIdx.
        areaIdx = entry.getAreaIdx();
        entry.getAdId();

        // Order matters: populateViews dereferences the view fields that bindViews assigns, so
        // swapping the calls would fail on null views.
        bindViews();
        populateViews();
    }

    public String areaIdx;
    /**
     * Looks up views by id in activity_arpm. It must run after setContentView, because
     * findViewById returns null before a layout is set.
     */
    public final void bindViews() {
        adopIcon = (ImageView) findViewById(R.id.adopIconView);

        impPercent = (TextView) findViewById(R.id.impPercent);
        impValue = (TextView) findViewById(R.id.impValue);
        impLayout = (LinearLayout) findViewById(R.id.impLayout);

        ecpmPercent = (TextView) findViewById(R.id.ecpmPercent);
        ecpmValue = (TextView) findViewById(R.id.ecpmValue);
        ecpmLayout = (LinearLayout) findViewById(R.id.ecpmLayout);

        revPercent = (TextView) findViewById(R.id.revPercent);
        revValue = (TextView) findViewById(R.id.revValue);
        revLayout = (LinearLayout) findViewById(R.id.revLayout);

        dateValue = (TextView) findViewById(R.id.tv_date_value);

        mediationTypeText = (TextView) findViewById(R.id.mediationTypeText);
        mediationTypeDesc = (TextView) findViewById(R.id.mediationTypeDesc);

        TextView inventoryNameText = (TextView) findViewById(R.id.inventoryNameText);
        inventoryNameDesc = (TextView) findViewById(R.id.inventoryNameDesc);
        inventoryNameLayout = findViewById(R.id.inventoryNameLayout);

        inventoryTypeText = (TextView) findViewById(R.id.inventoryTypeText);
        inventoryTypeDesc = (TextView) findViewById(R.id.inventoryTypeDesc);

        publisherTypeText = (TextView) findViewById(R.id.publisherTypeText);
        publisherTypeDesc = (TextView) findViewById(R.id.publisherTypeDesc);

        zoneIdText = (TextView) findViewById(R.id.zoneIdText);
        zoneIdDesc = findViewById(R.id.zoneIdDesc);
        adminVertical = findViewById(R.id.adminVertical);

        closeButton = findViewById(R.id.adopARPMCloseBtn);
    }

    /**
     * Maps an inventory type code to its label and falls back to none for any other code.
     * Switching on a null String throws NullPointerException, so callers must pass a non-null
     * code.
     */
    public String typeLabel(String in) {
        String str = "none";
        switch(in) {
            case "W":
                str = "Waterfall";
                break;
            case "AW":
                str = "Ad Weight";
                break;
            case "NAW":
                str = "Ad Weight (NoFrame)";
                break;
            case "NW":
                str = "Waterfall (NoFrame)";
                break;
        }
        return str;
    }

    /**
     * Same scheme as typeLabel, for the operation code: M and A get labels and anything else gives
     * none.
     */
    public String opTypeLabel(String in) {
        String str = "none";
        switch(in) {
            case "M":
                str = "Manual";
                break;
            case "A":
                str = "Automated";
                break;
        }
        return str;
    }

    /**
     * Same scheme for the publisher tier code: D and S get labels and anything else gives none.
     */
    public String tierLabel(String in) {
        String str = "none";
        switch(in) {
            case "D":
                str = "Direct";
                break;
            case "S":
                str = "Syndication";
                break;
        }
        return str;
    }

    /**
     * Fills the bound views from entry and attaches click listeners. It relies on onCreate having
     * rejected a null entry and on bindViews having run first.
     */
    public final void populateViews() {
        entry.getItemMap();

        adopIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://analytics.example/label"));
                startActivity(intent);
            }
        });

        LinearLayout zoneIdLayout = (LinearLayout)findViewById(R.id.zoneIdLayout);

        // SRC_ATOP paints the fixed color only over the background's non-transparent pixels, so
        // each drawable keeps its shape while its color is replaced.
        zoneIdLayout.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#563888"), PorterDuff.Mode.SRC_ATOP));
        impLayout.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#875fc0"), PorterDuff.Mode.SRC_ATOP));
        ecpmLayout.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#7acabd"), PorterDuff.Mode.SRC_ATOP));
        revLayout.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#eb4985"), PorterDuff.Mode.SRC_ATOP));

        TextView desPrice = (TextView) findViewById(R.id.tv_desc_1_1);

        TextView desDate = (TextView) findViewById(R.id.tv_desc_1_2);
        desPrice.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#5672c5"), PorterDuff.Mode.SRC_ATOP));
        desDate.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#5672c5"), PorterDuff.Mode.SRC_ATOP));

        entry.getRegion();

        String firstMonthEcpm = "";
        // Keeps only the part from the currency sign on: for x $1.25 the dollar sign is at index
        // 2, giving $1.25. A sign at index 0 fails the greater-than-zero test, so that text shows
        // a dash, as text with no sign does.
        if(entry.getTotalEcpm() != null && entry.getTotalEcpm().length() > 0) {
            firstMonthEcpm = entry.getTotalEcpm();
            if(firstMonthEcpm.indexOf("$") > 0)
                firstMonthEcpm = firstMonthEcpm.substring (firstMonthEcpm.indexOf("$"), firstMonthEcpm.length());
            else
            if(firstMonthEcpm.indexOf("₩") > 0)
                firstMonthEcpm = firstMonthEcpm.substring (firstMonthEcpm.indexOf("₩"), firstMonthEcpm.length());
            else
                firstMonthEcpm = "-";

            // setText runs only when a value exists, so an empty or null field leaves the layout's
            // own text.
            desPrice.setText(firstMonthEcpm);
        }

        TextView desDate2 = (TextView) findViewById(R.id.tv_desc_1_2_date);
        if(entry.getTotalRev() != null && entry.getTotalRev().length() > 0) {
            String date = entry.getTotalRev();
            String secondMonthEcpm;

            // Splits the text at the currency sign into a label and an amount. For Q1 $500 the
            // sign is at index 3, so the amount is $500, and the label is cut at index 2 to Q1,
            // which drops the character before the sign. Without a sign past index 0, both views
            // show a dash.
            if(date.indexOf("$") > 0) {
                secondMonthEcpm = date.substring(date.indexOf("$"), date.length());
                date = date.substring(0, date.indexOf("$") - 1);
            } else if(date.indexOf("₩") > 0) {
                secondMonthEcpm = date.substring(date.indexOf("₩"), date.length());
                date = date.substring(0, date.indexOf("₩") - 1);
            } else {
                secondMonthEcpm = "-";
                date = "-";
            }
            desDate2.setText(date);
            desDate.setText(secondMonthEcpm);
        }

        ImageView arrow1 = (ImageView) findViewById(R.id.iv_arrow_1);
        ImageView arrow2 = (ImageView) findViewById(R.id.iv_arrow_2);
        ImageView arrow3 = (ImageView) findViewById(R.id.iv_arrow_3);

            // Each of the three metrics shows its change value with a percent sign. A null or dash
            // change shows the raw value as is and hides that metric's arrow.
            impPercent.setText(entry.getImp() + "%");

            String imp = entry.getImp();
            if(imp == null || imp.equals("-")) {
                impValue.setText(entry.getImpValue());
                arrow1.setVisibility(View.GONE);
            } else {
                // Only positive changes get an explicit plus, because a negative value already
                // carries its own minus sign once formatted. A zero change shows no sign and no
                // arrow, and a positive one keeps the arrow image from the layout. For imp 12 and
                // impValue 1234567 the view reads +1,234,567, with grouping set by the default
                // locale.
                String incDec = "+";
                String impValueText = "";
                // Integer.parseInt throws NumberFormatException on text that is not an integer,
                // and nothing here catches it.
                int impNum = Integer.parseInt(entry.getImp());
                if (impNum == 0) {
                    incDec = "";
                    arrow1.setVisibility(View.GONE);
                } else if (impNum < 0) {
                    incDec = "";
                    arrow1.setImageResource(R.drawable.icon_arrow_down);
                }
                int impValueNum = Integer.parseInt(entry.getImpValue());
                impValueText = String.format("%,d", impValueNum);
                impValue.setText(incDec + impValueText);
            }

            ecpmPercent.setText(entry.getEcpm() + "%");
            if(entry.getEcpm() == null || entry.getEcpm().equals("-")) {
                ecpmValue.setText(entry.getEcpmValue());
                arrow2.setVisibility(View.GONE);
            } else {
                // Same sign and arrow rules as the impression metric, applied to the eCPM change
                // and value.
                int ecpmValueNum = Integer.parseInt(entry.getEcpmValue());
                String ecpmValueText = String.format("%,d", ecpmValueNum);
                int ecpmNum = Integer.parseInt(entry.getEcpm());
                String incDec = "+";
                if (ecpmNum == 0) {
                    incDec = "";
                    arrow2.setVisibility(View.GONE);
                } else if (ecpmNum < 0) {
                    incDec = "";
                    arrow2.setImageResource(R.drawable.icon_arrow_down);
                }
                ecpmValue.setText(incDec + ecpmValueText);
            }

            revPercent.setText(entry.getRev() + "%");
            if(entry.getRev() == null || entry.getRev().equals("-")) {
                revValue.setText(entry.getRevValue());
                arrow3.setVisibility(View.GONE);
            } else {
                // Same rules again for revenue, using arrow3.
                int revValueNum = Integer.parseInt(entry.getRevValue());
                String revValueText = String.format("%,d", revValueNum);
                int revNum = Integer.parseInt(entry.getRev());
                String incDec = "+";
                if (revNum == 0) {
                    incDec = "";
                    arrow3.setVisibility(View.GONE);
                } else if (revNum < 0) {
                    incDec = "";
                    arrow3.setImageResource(R.drawable.icon_arrow_down);
                }
                revValue.setText(incDec + revValueText);
            }

        // One listener for the date row. It fills the title_arpm_sub format string with the
        // entry's pd and nd values, read through the static accessors, and the OK button only
        // dismisses the dialog.
        View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(ARPMActivity.this));
                    builder.setTitle(getString(R.string.title_arpm_alert_title));
                    builder.setMessage(String.format(getString(R.string.title_arpm_sub), getEntry(ARPMActivity.this).getPd(), ARPMActivity.getEntry(ARPMActivity.this).getNd()));
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            };

        findViewById(R.id.layout_date).setOnClickListener(listener);

        {
            // Shows the text after the tilde and the character that follows it. For A ~ B the
            // tilde is at index 2, so the substring starts at 4 and gives B, followed by a fixed
            // suffix word. Without a tilde, indexOf returns -1, so only the first character is
            // dropped.
            String DateText = entry.getNd();
            if(DateText != null && DateText.length() > 0) {
                DateText = DateText.substring(DateText.indexOf('~') + 2, DateText.length());
                dateValue.setText(DateText + " " + "기준");
            } else {
                dateValue.setText("-");
            }
        }

        // Admin entries get the mediation, inventory and publisher labels plus the zone id copy
        // action. For other entries all of those views and adminVertical are hidden.
        if(entry.isAdmin()) {
            mediationTypeDesc.setText(opTypeLabel(entry.getOpType()));

            String areaNm = entry.getAreaNm();
            // A name of length 0 or 1 leaves the layout's default text in place.
            if(areaNm != null && areaNm.length() > 1) {
                inventoryNameDesc.setText(areaNm);
            }
            inventoryTypeDesc.setText(typeLabel(entry.getType()));

            publisherTypeDesc.setText(tierLabel(entry.getCiTier()));

            zoneIdDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);

                    // Copies areaIdx, the value read from the entry in onCreate.
                    ClipData clip = ClipData.newPlainText("zoneId", getAreaIdx(ARPMActivity.this));
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(ARPMActivity.this, "Zone Id Copy Complete.", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mediationTypeText.setVisibility(View.GONE);
            mediationTypeDesc.setVisibility(View.GONE);
            inventoryNameLayout.setVisibility(View.GONE);
            inventoryTypeText.setVisibility(View.GONE);
            inventoryTypeDesc.setVisibility(View.GONE);
            publisherTypeText.setVisibility(View.GONE);
            publisherTypeDesc.setVisibility(View.GONE);
            zoneIdText.setVisibility(View.GONE);
            zoneIdDesc.setVisibility(View.GONE);
            adminVertical.setVisibility(View.GONE);
        }

        // Routes through onBackPressed, so the close button gets the same finish and fade as the
        // system back key.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Static accessors that let the anonymous listeners read activity state through an explicit
     * instance.
     */
    public static Context getContext(ARPMActivity activity) {
        return activity.context;
    }

    public static ARPMEntry getEntry(ARPMActivity activity) {
        return activity.entry;
    }

    public static String getAreaIdx(ARPMActivity activity) {
        return activity.areaIdx;
    }

    /**
     * Finishes without calling super, then sets the exit animation; overridePendingTransition has
     * to follow finish to affect this transition.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * super runs first to save view state, then entry is stored under mEntry so that onCreate can
     * rebuild the screen after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mEntry", entry);
    }
}
