/*
 * Asks the Google consent SDK for the user's ad-consent status for one publisher ID and, only when
 * that status comes back UNKNOWN, builds, loads and shows a consent form that offers both
 * personalized and non-personalized ads. The stored Context is used for the status lookup, the
 * form builder and error toasts. The form is kept in a field so that the load callback can show
 * the same instance, and show() is called only from that callback, never straight after load().
 */
package lansato.test_idiomas;

import android.content.Context;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class AdConsentManager {

    private final Context context;
    /**
     * Held in a field, not a local, so the anonymous listener's onConsentFormLoaded can reach the
     * form built in showConsentForm; it is null until that method runs.
     */
    private ConsentForm consentForm;

    public AdConsentManager(Context context) {

        this.context = context;
    }

    /**
     * Returns as soon as the request is sent; the status arrives later through the listener below,
     * and only then may a form be shown.
     */
    public void requestConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);

        String[] publisherIds = new String[]{"pub-0000000000000000"};

        // Only UNKNOWN leads to the form; any stored status, personalized or not, leaves the user
        // unasked.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                // Check if user consent is required.
                if (consentStatus == ConsentStatus.UNKNOWN) {
                    // There are no stored preferences, so request consent.
                    showConsentForm();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update: errorDescription
                if ("release".equals("debug")) {
                    Toast.makeText(context, errorDescription, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void showConsentForm() {
        // The builder takes the privacy-policy URL from getPrivacyPolicyUrl, and the listener
        // drives the rest: load() below leads to onConsentFormLoaded, which displays the form.
        consentForm = new ConsentForm.Builder(context, getPrivacyPolicyUrl())
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form failed to load: errorDescription
                        if ("release".equals("debug")) {
                            Toast.makeText(context, errorDescription, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Consent form was closed.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        // Loading must follow build(); display waits for onConsentFormLoaded, so the form is never
        // shown before it has loaded.
        consentForm.load();
    }

    /**
     * Returns the fixed policy URL; if the literal fails to parse, the stack trace is printed and
     * null is passed on to the form builder.
     */
    private URL getPrivacyPolicyUrl() {
        try {
            return new URL("https://policy.example/privacy-policy/");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

}
