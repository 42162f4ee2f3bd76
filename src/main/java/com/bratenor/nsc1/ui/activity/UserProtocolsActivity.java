package com.bratenor.nsc1.ui.activity;

/**
 * Shows the user agreement: the privacy screen reading the agreement from the same reply.
 */
public class UserProtocolsActivity extends PrivacyProtocolsActivity {

    @Override
    protected String setTopbarTitle() {
        return "用户协议";
    }

    @Override
    protected String getTextKey() {
        return "userAgreement";
    }
}
