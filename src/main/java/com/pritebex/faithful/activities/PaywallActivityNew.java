/*
 * Gives each of the five plan rows a PlanOptionClickListener that carries its index, preselects
 * the default row by clicking it, and then asks RevenueCat for the store details of the four paid
 * plan ids. The answer arrives asynchronously and is sorted into one SkuDetails field per plan. A
 * field stays null until the store answers, and stays null for good if the lookup fails or leaves
 * that id out.
 */
package com.pritebex.faithful.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.SkuDetails;
import com.pritebex.faithful.R;
import com.revenuecat.purchases.ListenerConversionsKt;
import com.revenuecat.purchases.Purchases;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import app.listeners.ImageBaseActivity;
import app.listeners.PaywallOfferClickListener;
import kotlin.Unit;
import unnamed.PlanOptionClickListener;

/**
 * The paywall: five plans (0 free, 1 basic, 2 sponsorship, 3 charitable, 4 legacy). A plan row
 * shows its title and description and marks itself selected (PlanOptionClickListener); accept
 * (PaywallOfferClickListener) closes the paywall for the free plan or buys the selected plan's
 * product, looked up in the store through RevenueCat when the screen opens.
 */
public final class PaywallActivityNew extends ImageBaseActivity {
    /** The plan selected when the paywall opens: sponsorship, the recommended one. */
    public static final int DEFAULT_PLAN = 2;
    /**
     * These ids are compared with the store products' ids; a returned product whose id matches
     * none of them is ignored by the lookup callback.
     */
    public static final String BASIC_PLAN_ID = "basic";
    public static final String SPONSORSHIP_PLAN_ID = "sponsorship";
    public static final String CHARITABLE_PLAN_ID = "charitable";
    public static final String LEGACY_PLAN_ID = "legacy";

    public TextView titleText;
    public TextView descriptionText;
    public TextView recommendedLabel;
    public TextView acceptView;
    public ViewGroup freeLayout;
    public ViewGroup basicLayout;
    public ViewGroup sponsorLayout;
    public ViewGroup charitableLayout;
    public ViewGroup legacyLayout;
    /**
     * Index into the row order used in onCreate and resetPlanBackgrounds; it starts at
     * DEFAULT_PLAN.
     */
    public int selectedPlanPosition = DEFAULT_PLAN;
    public SkuDetails basicPlanSku;
    public SkuDetails sponsorshipPlanSku;
    public SkuDetails charitablePlanSku;
    public SkuDetails legacyPlanSku;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paywall);

        titleText = findViewById(R.id.activity_paywall_title);
        descriptionText = findViewById(R.id.activity_paywall_description);
        recommendedLabel = findViewById(R.id.activity_paywall_recommended);
        acceptView = findViewById(R.id.activity_paywall_accept);
        freeLayout = findViewById(R.id.activity_paywall_free_layout);
        basicLayout = findViewById(R.id.activity_paywall_basic_layout);
        sponsorLayout = findViewById(R.id.activity_paywall_sponsor_layout);
        charitableLayout = findViewById(R.id.activity_paywall_charitable_layout);
        legacyLayout = findViewById(R.id.activity_paywall_legacy_layout);

        // The array order is the plan index: position 2 is sponsorLayout, which is why a
        // DEFAULT_PLAN of 2 preselects sponsorship.
        ViewGroup[] rows = {freeLayout, basicLayout, sponsorLayout, charitableLayout, legacyLayout};
        for (int plan = 0; plan < rows.length; plan++) {
            // Each listener gets its loop index; for example, charitableLayout gets 3.
            rows[plan].setOnClickListener(new PlanOptionClickListener(plan, this));
        }
        acceptView.setOnClickListener(new PaywallOfferClickListener(this, new LinkedHashMap()));
        // performClick runs the row's listener exactly as a tap would. It comes only after every
        // row has its listener, so the default selection goes through the same path as a user's
        // tap.
        rows[DEFAULT_PLAN].performClick();

        loadPlanProducts();
    }

    /** Unselects every plan row and the recommended label; the clicked plan then marks itself. */
    public final void resetPlanBackgrounds() {
        ViewGroup[] rows = {freeLayout, basicLayout, sponsorLayout, charitableLayout, legacyLayout};
        for (ViewGroup row : rows) {
            // The null checks let the reset run even when a row is missing from the layout.
            if (row != null) {
                row.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_white_gray_border));
            }
        }
        if (recommendedLabel != null) {
            recommendedLabel.setBackground(null);
            recommendedLabel.setTextColor(ContextCompat.getColor(this, R.color.red_pink));
        }
    }

    /** Asks the store, through RevenueCat, for the products of the four paid plans. */
    private void loadPlanProducts() {
        List<String> ids = Arrays.asList(BASIC_PLAN_ID, SPONSORSHIP_PLAN_ID, CHARITABLE_PLAN_ID, LEGACY_PLAN_ID);
        // Purchases.getSharedInstance throws if Purchases was never configured; MainApplication
        // configures it at start-up, and the catch covers the case where that did not happen.
        try {
            // getSubscriptionSkusWith turns RevenueCat's listener into two lambdas: the first
            // receives an error and ignores it here, and the second receives the list of products
            // found.
            ListenerConversionsKt.getSubscriptionSkusWith(Purchases.getSharedInstance(), ids,
                    error -> Unit.INSTANCE,
                    skus -> {
                        // Products are matched by exact id. An id outside the four constants is
                        // skipped, and a repeated id overwrites the earlier match.
                        for (SkuDetails sku : skus) {
                            if (BASIC_PLAN_ID.equals(sku.getSku())) {
                                basicPlanSku = sku;
                            } else if (SPONSORSHIP_PLAN_ID.equals(sku.getSku())) {
                                sponsorshipPlanSku = sku;
                            } else if (CHARITABLE_PLAN_ID.equals(sku.getSku())) {
                                charitablePlanSku = sku;
                            } else if (LEGACY_PLAN_ID.equals(sku.getSku())) {
                                legacyPlanSku = sku;
                            }
                        }
                        return Unit.INSTANCE;
                    });
        } catch (Exception e) {
            // Without the store the paid plans have no product, and accepting one does nothing.
            e.printStackTrace();
        }
    }
}
