/*
 * Drives the first registration screen, where the user picks a country and enters a phone-number
 * username and must accept the terms before going on. initViews must run before bindListeners,
 * because bindListeners attaches listeners to the views initViews looks up, including the terms
 * check box. The next button is re-evaluated through isInputValid when a country comes back in
 * onActivityResult. checkNetwork returns an error message for a badly formed username, or null
 * when it passes. The chosen country is kept in selectedCountry and read back through
 * getCountryCode and getCountryName.
 */
package com.huawei.rcs.modules.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.rcs.common.widget.XSWInputBox;
import com.huawei.xs.widget.base.service.ContactSearchResult;
import com.lorvetix.vtalk.R;

public class FRA_RegisterInputUsername
  extends FRA_RegisterBase
{
  /**
   * Request code used when matching the country picker's reply in onActivityResult.
   */
  static int REQUEST_CODE_COUNTRY = 1;
  /**
   * isInputValid compares the username length to this value with !=, so a username must be exactly
   * this many characters, not at most this many.
   */
  private static int USERNAME_MAX_LENGTH = 11;
  protected TextView countryCodeView;
  private RelativeLayout countryCodeLayout;
  private TextView termsView;
  private CheckBox acceptTermsCheckBox;
  protected ContactSearchResult selectedCountry;
  protected XSWInputBox usernameInput;

  /**
   * Joins the service text and the contact text into one string, and makes only the contact part
   * clickable.
   */
  private void setupTermsText()
  {
    String serviceTextStr = getString(R.string.str_more_base_settings_003_about_002_feedback_002_register_service);
    String contactTextStr = getString(R.string.str_more_base_settings_002_contact_005_service);
    String registerTextStr = serviceTextStr + contactTextStr;
    SpannableString ss = new SpannableString(registerTextStr);
    TermsClickableSpan serviceTextSpan = new TermsClickableSpan(this);
    // The span runs from the end of the service text to the end of the joined string. For example,
    // with service text of length 10 and contact text of length 5, it covers characters 10 to 15.
    ss.setSpan(serviceTextSpan, serviceTextStr.length(), registerTextStr.length(), 33);
    this.termsView.setText(ss);
    // Without LinkMovementMethod, the TextView does not pass taps to the clickable span.
    this.termsView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Builds "(code)name", so code "+1" with name "Canada" gives "(+1)Canada". Returns null when the
   * country is null or either field is empty.
   */
  protected String formatCountry(ContactSearchResult country)
  {
    String counterText = null;
    if (country != null)
    {
      String countryName = country.getName();
      String countryCode = country.getNumber();
      if ((!(TextUtils.isEmpty(countryName))) && (!(TextUtils.isEmpty(countryCode))))
      {
        StringBuffer countryBuffer = new StringBuffer();
        countryBuffer.append("(").append(countryCode).append(")").append(countryName);
        counterText = countryBuffer.toString();
      }
    }
    return counterText;
  }

  @Override
  protected void bindListeners()
  {
    super.bindListeners();
    this.countryCodeLayout.setOnClickListener(new CountryClickListener(this));
    this.usernameInput.setOnInputContentChangeListener(new UsernameChangeListener(this));
    // Uses acceptTermsCheckBox, which initTermsViews assigns, so this must come after initViews.
    bindCheckBoxListener();
  }

  /**
   * Shows the terms row, keeps references to its check box and text view, and fills in the
   * clickable terms text.
   */
  protected void initTermsViews(View view)
  {
    this.titleBar.setTitle(getString(R.string.login_register));
    RelativeLayout termLayout = (RelativeLayout)view.findViewById(R.id.terms_of_service);
    termLayout.setVisibility(View.VISIBLE);
    this.acceptTermsCheckBox = ((CheckBox)view.findViewById(R.id.accept_terms));
    this.termsView = ((TextView)view.findViewById(R.id.terms));
    setupTermsText();
  }

  @Override
  protected void initViews(View view, Bundle savedInstanceState)
  {
    super.initViews(view, savedInstanceState);
    this.titleBar.setLeftIcon(R.drawable.common_title_bar_cancel_btn_selector);
    this.nextButton.setText(getString(R.string.str_base_action_next));
    this.usernameInput = ((XSWInputBox)view.findViewById(R.id.username));
    this.usernameInput.setBoxBackground(R.drawable.common_list_bg_selector);
    this.countryCodeLayout = ((RelativeLayout)view.findViewById(R.id.login_layout_country_code));
    this.countryCodeView = ((TextView)view.findViewById(R.id.login_txt_country_code));
    // Runs last, after the username and country views are looked up.
    initTermsViews(view);
  }

  @Override
  protected void inflateViews(View view)
  {
    ((ViewStub)view.findViewById(R.id.register_username_viewstub)).inflate();
  }

  protected void bindCheckBoxListener()
  {
    CompoundButton.OnCheckedChangeListener acceptTermsListener = new TermsCheckListener(this);
    this.acceptTermsCheckBox.setOnCheckedChangeListener(acceptTermsListener);
  }

  /**
   * Every condition must hold: the country text is non-empty, the username is non-empty, the
   * username has exactly USERNAME_MAX_LENGTH characters, and the terms box is checked. A
   * 10-character username gives false.
   */
  protected boolean isInputValid()
  {
    if ((TextUtils.isEmpty(this.countryCodeView.getText())) || (TextUtils.isEmpty(this.usernameInput.getInputContent())) || (this.usernameInput.getInputContent().length() != USERNAME_MAX_LENGTH) || (!(this.acceptTermsCheckBox.isChecked())))
    {
      return false;
    }
    return true;
  }

  @Override
  protected void loadData()
  {
    super.loadData();
    this.usernameInput.setInputType(524288);
    this.usernameInput.showSoftKeyBoard();
  }

  /**
   * Checks only the username's format, as a length limit followed by a pattern match. It returns a
   * message string, or null when both checks pass.
   */
  @Override
  protected String checkNetwork()
  {
    String phoneNumberStr = getUsername();
    // Usernames longer than 20 characters are rejected before the pattern is tried.
    if (phoneNumberStr.length() > 20)
    {
      return getString(R.string.register_username_length_limit);
    }
    // matches() tests the whole string: an optional leading '+', then one or more digits. "+8612"
    // passes, while "12a" and "+" fail.
    if (!(phoneNumberStr.matches("^\\+?\\d+")))
    {
      return getString(R.string.register_invalid_username);
    }
    return null;
  }

  /**
   * Returns "" until a country has been chosen.
   */
  public String getCountryCode()
  {
    return ((this.selectedCountry != null) ? this.selectedCountry.getNumber() : "");
  }

  /**
   * Returns "" while usernameInput has not been looked up yet.
   */
  public String getUsername()
  {
    return ((this.usernameInput != null) ? this.usernameInput.getInputContent() : "");
  }

  public String getCountryName()
  {
    return ((this.selectedCountry != null) ? this.selectedCountry.getName() : "");
  }

  protected void updateNextButton()
  {
    this.nextButton.setEnabled(isInputValid());
  }

  /**
   * Accepts only the country-picker reply with result code -1.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if ((-1 == resultCode) && (REQUEST_CODE_COUNTRY == requestCode))
    {
      ContactSearchResult country = (ContactSearchResult)data.getSerializableExtra("com.huawei.rcs.modules.login.EXTRA_SELECTED_COUNTRY");
      // A missing country extra leaves the previous selection and label unchanged.
      if (country != null)
      {
        this.countryCodeView.setText(formatCountry(country));
        this.selectedCountry = country;
      }
      // Runs even when no country was returned, so the button always matches the current fields.
      updateNextButton();
    }
  }
}
