/*
 * Asks the User Messaging Platform for the user's consent state and reports one boolean to a
 * ConsentCallback, which is true only when the status is OBTAINED. The work starts in the
 * constructor, which requests a consent info update. If a form is available, loadAndShowForm loads
 * and shows it and reads the status after it is dismissed; otherwise the current status is
 * reported directly. Each error path reports false instead of throwing, so the caller can carry
 * on.
 */
package com.ixretec.deyimlersozlugu;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentManager {

    /**
     * Kept as a field so the asynchronous callbacks can read the status again after the form
     * closes.
     */
    private final ConsentInformation consentInformation;
    private ConsentForm consentForm;

    public interface ConsentCallback {
        void onConsentReady(boolean consentGiven);
    }

    public ConsentManager(Activity activity, ConsentCallback callback) {

        consentInformation = UserMessagingPlatform.getConsentInformation(activity);

        ConsentRequestParameters params =
                new ConsentRequestParameters.Builder().build();

        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> {
                    // Form availability picks the branch; with no form, the status as it stands is
                    // reported, and any value other than OBTAINED counts as no consent.
                    if (consentInformation.isConsentFormAvailable()) {
                        loadAndShowForm(activity, callback);
                    } else {
                        callback.onConsentReady(
                                consentInformation.getConsentStatus()
                                        == ConsentInformation.ConsentStatus.OBTAINED
                        );
                    }
                },
                formError -> {
                    // Hata durumunda uygulamayı durdurmayın
                    callback.onConsentReady(false);
                }
        );
    }

    /**
     * The status is read after the form is dismissed, so it reflects the user's choice. A load
     * failure reports false.
     */
    private void loadAndShowForm(Activity activity, ConsentCallback callback) {

        UserMessagingPlatform.loadConsentForm(
                activity,
                form -> {
                    consentForm = form;

                    // The dismissal listener ignores its formError argument and reads the status
                    // in both cases, so a dismissal with an error still reports whatever status
                    // was stored.
                    consentForm.show(
                            activity,
                            formError -> {
                                // Form kapandıktan sonra devam
                                callback.onConsentReady(
                                        consentInformation.getConsentStatus()
                                                == ConsentInformation.ConsentStatus.OBTAINED
                                );
                            }
                    );
                },
                formError -> {
                    // Form yüklenemese bile uygulama açılmalı
                    callback.onConsentReady(false);
                }
        );
    }
}
