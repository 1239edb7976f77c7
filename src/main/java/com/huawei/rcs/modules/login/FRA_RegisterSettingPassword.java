/*
 * Drives the registration step where a password is set and confirmed. The username arrives in the
 * fragment arguments in loadData, and checkNetwork compares the password against it, both as
 * written and reversed. Both input boxes report changes to onContentChanged: editing the password
 * empties the confirmation, and editing the confirmation re-evaluates the next button. The next
 * button only needs both fields to be non-empty, while checkNetwork applies the full rules and
 * returns the first failure message, or null.
 */
package com.huawei.rcs.modules.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.huawei.rcs.common.widget.XSWInputBox;
import com.huawei.rcs.system.SysApi;
import com.lorvetix.vtalk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FRA_RegisterSettingPassword extends FRA_RegisterBase
  implements XSWInputBox.OnInputContentChangeListener
{
  /**
   * Read from the fragment arguments in loadData, and compared with the password in checkNetwork.
   */
  private String username;
  private XSWInputBox passwordInput;
  private XSWInputBox confirmPasswordInput;

  /**
   * find() searches for a match anywhere in the input, so this only requires at least one digit
   * and at least one ASCII letter. "abc123" passes, and "abcdef" fails for lack of a digit.
   */
  private boolean matchesPasswordRules(String input)
  {
    String intReg = "[0-9]{" + "1,15" + "}";
    String charReg = "[a-zA-Z]{" + "1,15" + "}";
    Pattern intPattern = Pattern.compile(intReg);
    Pattern charPattern = Pattern.compile(charReg);
    Matcher intMatcher = intPattern.matcher(input);
    Matcher charMatcher = charPattern.matcher(input);
    return intMatcher.find() && charMatcher.find();
  }

  @Override
  protected void bindListeners()
  {
    super.bindListeners();
    this.passwordInput.setOnInputContentChangeListener(this);
    this.confirmPasswordInput.setOnInputContentChangeListener(this);
  }

  @Override
  protected void initViews(View view, Bundle savedInstanceState)
  {
    super.initViews(view, savedInstanceState);

    this.titleBar.setTitle(getString(R.string.register_setting_password_title));
    this.titleBar.setLeftIcon(R.drawable.common_title_bar_back_btn_bg_selector);
    this.nextButton.setText(getString(R.string.str_base_action_next));
    this.passwordInput = ((XSWInputBox)view.findViewById(R.id.register_setting_password));
    this.passwordInput.setBoxBackground(R.drawable.common_list_bg_selector);
    this.confirmPasswordInput = ((XSWInputBox)view.findViewById(R.id.register_confirm_password));
    this.confirmPasswordInput.setBoxBackground(R.drawable.common_list_bg_selector);
  }

  @Override
  protected void inflateViews(View view)
  {
    ((ViewStub)view.findViewById(R.id.register_password_viewstub)).inflate();
  }

  public String getPassword()
  {
    return ((this.passwordInput != null) ? this.passwordInput.getInputContent() : "");
  }

  /**
   * Checks only that both fields hold something; the password rules are applied later, in
   * checkNetwork.
   */
  protected boolean areFieldsFilled()
  {
    return ((!(TextUtils.isEmpty(this.passwordInput.getInputContent()))) && (!(TextUtils.isEmpty(this.confirmPasswordInput.getInputContent()))));
  }

  @Override
  protected void loadData()
  {
    super.loadData();
    Bundle bundle = getArguments();
    // Fails if the fragment was created without arguments.
    this.username = bundle.getString("com.huawei.rcs.modules.login.EXTRA_USER_NAME");
    this.passwordInput.setInputType(129);
    this.passwordInput.showSoftKeyBoard();
    this.confirmPasswordInput.setInputType(129);
  }

  @Override
  protected String checkNetwork()
  {
    String errorText = null;
    String password = this.passwordInput.getInputContent();
    String confirmpassword = this.confirmPasswordInput.getInputContent();
    // An empty password returns null. Otherwise the checks run in this order: network available,
    // length 6 to 16, rules, not the username, not the reversed username, confirmation equal. The
    // first failing check sets the message.
    if (!(TextUtils.isEmpty(password)))
    {
      if (!(SysApi.NetUtils.isNetworkAvailable(this.activity)))
      {
        errorText = getString(R.string.login_no_network);
      }
      else if ((password.length() < 6) || (password.length() > 16))
      {
        errorText = getString(R.string.register_password_length_regular);
      }
      else if (!(matchesPasswordRules(password)))
      {
        errorText = getString(R.string.register_password_content_regular);
      }
      else if (password.equals(this.username))
      {
        errorText = getString(R.string.register_pwd_different_with_username);
      }
      else
      {
        // Reverses the username, so username "abc12" rejects the password "21cba".
        StringBuffer buffer = new StringBuffer(this.username);
        String reverseName = buffer.reverse().toString();
        if (password.equals(reverseName))
        {
          errorText = getString(R.string.register_pwd_different_with_reverse_username);
        }
        else
        {
          // errorText is still null here, so a password passing every check returns null.
          if (password.equals(confirmpassword))
            return errorText;
          errorText = getString(R.string.register_password_confirm_failed);
        }
      }
    }
    return errorText;
  }

  protected void updateNextButton()
  {
    this.nextButton.setEnabled(areFieldsFilled());
  }

  /**
   * Also disables the next button, since both fields are now empty.
   */
  protected void clearPasswordFields()
  {
    this.passwordInput.clearInputContent();
    this.confirmPasswordInput.clearInputContent();
    updateNextButton();
  }

  /**
   * The view id tells which of the two input boxes changed.
   */
  @Override
  public void onContentChanged(View view, String changedCont)
  {
    switch (view.getId())
    {
    case R.id.register_setting_password:
      // The confirmation has to be typed again after any password change.
      if (!(TextUtils.isEmpty(this.confirmPasswordInput.getInputContent())))
      {
        this.confirmPasswordInput.clearInputContent();
      }
      break;
    case R.id.register_confirm_password:
      updateNextButton();
      break;
    default:
      break;
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    this.passwordInput.showSoftKeyBoard();
  }
}
