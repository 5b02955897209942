/*
 * Handles a tap on one of five paywall plan options, 0 through 4, chosen by plan; every branch
 * works on the held object cast to PaywallActivityNew. Each branch first calls
 * resetPlanBackgrounds. It then writes that plan's title and description into the shared text
 * views, stores the plan index in selectedPlanPosition and gives that plan's layout the
 * pink-bordered background. The sponsorship plan, index 2, also restyles the recommended label.
 * Any other plan value throws a NullPointerException.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.PaywallActivityNew;

public final class PlanOptionClickListener implements View.OnClickListener {

    /**
     * Must be a PaywallActivityNew; the cast sits outside each try, so an object of another type
     * throws ClassCastException.
     */
    public final Object activity;
    /**
     * Index of the plan this listener selects, copied unchanged into selectedPlanPosition; for
     * example, the Charitable branch stores 3.
     */
    public final int plan;

    public PlanOptionClickListener(int i, Object obj) {
        this.plan = i;
        this.activity = obj;
    }

    // Highlights the chosen plan and shows its title and description.
    @Override
    public final void onClick(View view) {
        // The nested tests fall through to an outer block when a test fails. Plan 0 fails the
        // first test and runs the Free block at the end, plan 1 runs the Basic block, and so on,
        // up to plan 4 inside the innermost test.
        int i = this.plan;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            throw null;
                        }
                        PaywallActivityNew paywallActivityNew = (PaywallActivityNew) this.activity;
                        try {
                            int defaultPlan = PaywallActivityNew.DEFAULT_PLAN;
                            // Runs before any new styling, so the highlight applied at the end of
                            // the block is the last change made to the layouts.
                            paywallActivityNew.resetPlanBackgrounds();
                            TextView titleText = paywallActivityNew.titleText;
                            if (titleText != null) {
                                titleText.setText("Legacy Plan");
                            }
                            TextView descriptionText = paywallActivityNew.descriptionText;
                            if (descriptionText != null) {
                                descriptionText.setText("Your $19.99 contribution covers the cost of this plan for yourself, plus it generously provides subscriptions for five other people in our community.");
                            }
                            // Set after the texts but before the background. An exception from
                            // either setText leaves the previous selection in place, while one
                            // from getDrawable leaves the new index stored with no highlight.
                            paywallActivityNew.selectedPlanPosition = 4;
                            ViewGroup legacyLayout = paywallActivityNew.legacyLayout;
                            if (legacyLayout != null) {
                                legacyLayout.setBackground(ContextCompat.getDrawable(paywallActivityNew, R.drawable.rounded_white_pink_border));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    PaywallActivityNew paywallActivityNew = (PaywallActivityNew) this.activity;
                    try {
                        int defaultPlan = PaywallActivityNew.DEFAULT_PLAN;
                        paywallActivityNew.resetPlanBackgrounds();
                        TextView titleText = paywallActivityNew.titleText;
                        if (titleText != null) {
                            titleText.setText("Charitable Plan");
                        }
                        TextView descriptionText = paywallActivityNew.descriptionText;
                        if (descriptionText != null) {
                            descriptionText.setText("Your $12.99 contribution covers the cost of this plan for yourself, plus it generously provides subscriptions for three other people in our community.");
                        }
                        paywallActivityNew.selectedPlanPosition = 3;
                        ViewGroup charitableLayout = paywallActivityNew.charitableLayout;
                        if (charitableLayout != null) {
                            charitableLayout.setBackground(ContextCompat.getDrawable(paywallActivityNew, R.drawable.rounded_white_pink_border));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                PaywallActivityNew paywallActivityNew = (PaywallActivityNew) this.activity;
                try {
                    int defaultPlan = PaywallActivityNew.DEFAULT_PLAN;
                    paywallActivityNew.resetPlanBackgrounds();
                    TextView titleText = paywallActivityNew.titleText;
                    if (titleText != null) {
                        titleText.setText("Sponsorship Plan");
                    }
                    TextView descriptionText = paywallActivityNew.descriptionText;
                    if (descriptionText != null) {
                        descriptionText.setText("Your $9.99 contribution covers the cost of this plan for yourself, plus it generously provides subscriptions for two other people in our community. ");
                    }
                    paywallActivityNew.selectedPlanPosition = 2;
                    TextView recommendedLabel = paywallActivityNew.recommendedLabel;
                    if (recommendedLabel != null) {
                        // Only the sponsorship branch touches this label, giving it a filled
                        // background with rounded top corners.
                        recommendedLabel.setBackground(ContextCompat.getDrawable(paywallActivityNew, R.drawable.rounded_redpink_redpink_border_top));
                    }
                    recommendedLabel = paywallActivityNew.recommendedLabel;
                    if (recommendedLabel != null) {
                        // -1 is the ARGB int 0xFFFFFFFF, opaque white, so the text shows on the
                        // filled background.
                        recommendedLabel.setTextColor(-1);
                    }
                    ViewGroup sponsorLayout = paywallActivityNew.sponsorLayout;
                    if (sponsorLayout != null) {
                        sponsorLayout.setBackground(ContextCompat.getDrawable(paywallActivityNew, R.drawable.rounded_white_pink_border));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            PaywallActivityNew paywallActivityNew = (PaywallActivityNew) this.activity;
            try {
                int defaultPlan = PaywallActivityNew.DEFAULT_PLAN;
                paywallActivityNew.resetPlanBackgrounds();
                TextView titleText = paywallActivityNew.titleText;
                if (titleText != null) {
                    titleText.setText("Basic Plan");
                }
                TextView descriptionText = paywallActivityNew.descriptionText;
                if (descriptionText != null) {
                    descriptionText.setText("Your $2.99 contribution helps cover the cost to provide Faithful for you.");
                }
                paywallActivityNew.selectedPlanPosition = 1;
                ViewGroup basicLayout = paywallActivityNew.basicLayout;
                if (basicLayout != null) {
                    basicLayout.setBackground(ContextCompat.getDrawable(paywallActivityNew, R.drawable.rounded_white_pink_border));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Reached only when plan is 0.
        PaywallActivityNew paywallActivityNew = (PaywallActivityNew) this.activity;
        try {
            int defaultPlan = PaywallActivityNew.DEFAULT_PLAN;
            paywallActivityNew.resetPlanBackgrounds();
            TextView titleText = paywallActivityNew.titleText;
            if (titleText != null) {
                titleText.setText("Free Plan");
            }
            TextView descriptionText = paywallActivityNew.descriptionText;
            if (descriptionText != null) {
                descriptionText.setText("If your budget doesn\u2019t allow you to contribute, we understand. We want everyone to have access to Faithful.");
            }
            paywallActivityNew.selectedPlanPosition = 0;
            ViewGroup freeLayout = paywallActivityNew.freeLayout;
            if (freeLayout != null) {
                freeLayout.setBackground(ContextCompat.getDrawable(paywallActivityNew, R.drawable.rounded_white_pink_border));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
