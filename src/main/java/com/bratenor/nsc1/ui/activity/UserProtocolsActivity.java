package com.bratenor.nsc1.ui.activity;

import com.bratenor.nsc1.R;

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

    @Override
    protected int getDefaultTextId() {
        return R.string.user_agreement;
    }
}
