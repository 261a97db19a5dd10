/*
 * Splash screen that shows a brand card while it loads a Facebook native ad, then after 3 seconds
 * either flips to the ad card, if the ad has loaded, or moves on to MainScreen. onAdLoaded fills
 * the ad card's views and registers it for clicks; onError only shows a toast. Tapping the splash
 * name or the skip button at any time goes straight to MainScreen and cancels the pending flip.
 */
package photoeditor.music.photoframe;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import jp.wasabeef.blurry.Blurry;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements AdListener {
    /**
     * Holds the delayed flipCards call, so goToMainScreen can cancel it.
     */
    private final Handler handler = new Handler();
    private TextView splashName;
    private View brandCard;
    private View nativeAdCard;
    private NativeAd nativeAd;
    private TextView adTitle;
    private ImageView adMedia;
    private TextView adBody;
    private ShiningButton ctaButton;
    private LinearLayout adChoicesContainer;

    RelativeLayout nativeAdUnit;
    private ImageView adIcon;
    /**
     * Dark grey at alpha 60 of 255: it tints the blurred card background and fills it when the ad
     * has no cover image.
     */
    private static final int adOverlayColor = Color.argb(60, 40, 40, 40);
    private ImageView cardBackground;
    private MediaView mediaView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        splashName = (TextView) findViewById(R.id.tvSplashName);
        splashName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMainScreen();
            }
        });

        brandCard = findViewById(R.id.brand_card);
        nativeAdCard = findViewById(R.id.native_ad_card);
        // The ad card starts fully transparent, so only the brand card is seen before the flip.
        nativeAdCard.setAlpha(0.0F);

        // Created in code and added to nativeAdUnit when onAdLoaded fills the ad card.
        mediaView = new MediaView(this);

        nativeAdUnit = (RelativeLayout) findViewById(R.id.native_ad_unit);
        adIcon = (ImageView) findViewById(R.id.native_ad_icon);
        adTitle = (TextView) findViewById(R.id.native_ad_title);
        adMedia = (ImageView) findViewById(R.id.native_ad_media);
        adBody = (TextView) findViewById(R.id.native_ad_body);
        adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        ctaButton = (ShiningButton) findViewById(R.id.native_ad_shining_cta);
        cardBackground = (ImageView) findViewById(R.id.native_ad_card_background);

        nativeAd = new NativeAd(this, getString(R.string.native_placement_id));
        nativeAd.setAdListener(this);
        // Loading is asynchronous; the outcome arrives through onAdLoaded or onError on this
        // activity.
        nativeAd.loadAd();

        // After 3000 ms flipCards checks the load state; leaving earlier through goToMainScreen
        // removes this callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                flipCards();
            }
        }, 3000L);

        final Button skipAd = (Button) findViewById(R.id.skip_ad);
        skipAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMainScreen();
            }
        });
    }

    private void flipCards() {
        // Falls back to MainScreen when nativeAd is null or isAdLoaded() returns false.
        if (nativeAd == null || !nativeAd.isAdLoaded()) goToMainScreen();
        else {
            // blur the card background with the overlay color
            Blurry.with(this).radius(25).sampling(10)
                    .color(adOverlayColor).capture(cardBackground).into(cardBackground);

            AnimatorSet animatorOut = (AnimatorSet) AnimatorInflater.loadAnimator(this,
                    R.animator.card_flip_left_out);
            animatorOut.setTarget(brandCard);

            AnimatorSet animatorIn = (AnimatorSet) AnimatorInflater.loadAnimator(this,
                    R.animator.card_flip_left_in);
            animatorIn.setTarget(nativeAdCard);

            // Both animators start together, so the brand card turns away while the ad card turns
            // in.
            animatorOut.start();
            animatorIn.start();
        }
    }

    private void goToMainScreen() {
        // The pending flip is dropped and the splash finished, so MainScreen opens once and back
        // from it leaves the app.
        handler.removeCallbacksAndMessages(null);
        startActivity(new Intent(SplashActivity.this, MainScreen.class));
        finish();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // flipCards shows this card only if loading finished within the 3-second delay.
        adTitle.setText(nativeAd.getAdTitle());
        adBody.setText(nativeAd.getAdBody());
        ctaButton.setText(nativeAd.getAdCallToAction());
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);
        mediaView.setNativeAd(nativeAd);
        nativeAdUnit.addView(mediaView);
        NativeAd.Image cover = nativeAd.getAdCoverImage();
        // Without a cover image, the plain overlay color stands in for the blurred background.
        if (cover == null) {
            cardBackground.setBackgroundColor(adOverlayColor);
        } else {
            NativeAd.downloadAndDisplayImage(cover, cardBackground);
        }
        AdChoicesView adChoices = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoices);
        // The whole card is registered, but only the media image and the call-to-action button are
        // listed as clickable.
        List<View> clickableViews = new ArrayList<View>();
        clickableViews.add(adMedia);
        clickableViews.add(ctaButton);
        nativeAd.registerViewForInteraction(nativeAdCard, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Only shows a toast. flipCards still decides later, based on isAdLoaded().
        Toast.makeText(SplashActivity.this, "Ad error!" + error.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Empty, but required by the AdListener interface; onLoggingImpression below is the same.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
