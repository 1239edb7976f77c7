/*
 * Callback that receives the country row picked from the country list.
 */
package com.huawei.xs.component.login.widegt;

import com.huawei.xs.widget.base.service.ContactSearchResult;

public interface CountryCodeSelectedListener {
	void onCountryCodeSelected(ContactSearchResult country);
}
