/*
 * Opens the country code list from the registration username fragment and passes along the
 * fragment's current selection.
 */
package com.huawei.rcs.modules.login;

import android.content.Intent;
import android.view.View;

/**
 * Opens the country code list; the choice comes back to the fragment's onActivityResult.
 */
class CountryClickListener implements View.OnClickListener {
    final FRA_RegisterInputUsername fragment;

    CountryClickListener(FRA_RegisterInputUsername fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ACT_LoginSelectCountryCode.class);
        intent.putExtra("com.huawei.rcs.modules.login.EXTRA_SELECTED_COUNTRY", fragment.selectedCountry);
        // Started from the fragment rather than its activity, so the result comes back to the
        // fragment under REQUEST_CODE_COUNTRY.
        fragment.startActivityForResult(intent, FRA_RegisterInputUsername.REQUEST_CODE_COUNTRY);
    }
}
