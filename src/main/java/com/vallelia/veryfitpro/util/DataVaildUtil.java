/*
 * Checks user-entered email, password and other text, shows a localized toast for the first rule
 * that fails and returns false, or returns true when every check passes. The email checks share
 * the private isEmail pattern. The password checks apply one rule in validPwd and in both
 * vaildEmailAndPwd overloads: 6 to 16 characters after trimming. validPwd and the two-argument
 * vaildEmailAndPwd use IdoApp's application context instead of a caller's Context.
 */
package com.vallelia.veryfitpro.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.ToastUtil;
import com.vallelia.veryfitpro.R;

public class DataVaildUtil {

    /**
     * Emptiness is checked before the pattern, so a null or empty address gets the empty_email
     * message and never reaches isEmail.
     */
    public static boolean validEmail(Context context, String email){
        Resources resources = context.getResources();
        if (TextUtils.isEmpty(email)){
            ToastUtil.showToast(context,resources.getString(R.string.empty_email));
            return false;
        }else if (!isEmail(email)){
            ToastUtil.showToast(context,resources.getString(R.string.email_not_valid));
            return false;
        }
        return true;
    }

    /**
     * valid some data that is not empty
     * @param context
     * @param data
     * @param tips R.string.xxx
     * @return
     */
    public static boolean validData(Context context,String data, int tips){
        // Turns the resource id into text, then the private overload toasts that text and returns
        // false when data is null or empty.
        return validData(context,data,context.getResources().getString(tips));
    }

    private static boolean validData(Context context,String data, String tips){
        if (TextUtils.isEmpty(data)){
            ToastUtil.showToast(context,tips);
            return false;
        }
        return true;
    }

    public static boolean validPwd(String pwd){
        Context context = IdoApp.getAppContext();
        Resources resources = context.getResources();
        if (TextUtils.isEmpty(pwd)){
            ToastUtil.showToast(context,resources.getString(R.string.empty_pwd));
            return false;
        }else if (pwd.trim().length() < 6){
            ToastUtil.showToast(context,resources.getString(R.string.pwd_not_valid));
            return false;
        }else if (pwd.trim().length() > 16){
            ToastUtil.showToast(context,resources.getString(R.string.pwd_not_valid2));
            return false;
        }
        return true;
    }

    /**
     * The email is checked first and the checks stop at the first failure, so only one toast
     * appears and the password is checked only after the email passes.
     */
    public static boolean vaildEmailAndPwd(String email ,String pwd){
        Context context = IdoApp.getAppContext();
        Resources resources = context.getResources();
        if (TextUtils.isEmpty(email)){
            ToastUtil.showToast(context,resources.getString(R.string.empty_email));
            return false;
        }else if (!isEmail(email)){
            ToastUtil.showToast(context,resources.getString(R.string.email_not_valid));
            return false;
        }else if (TextUtils.isEmpty(pwd)){
            ToastUtil.showToast(context,resources.getString(R.string.empty_pwd));
            return false;
        }else if (pwd.trim().length() < 6){
            ToastUtil.showToast(context,resources.getString(R.string.pwd_not_valid));
            return false;
        }else if (pwd.trim().length() > 16){
            ToastUtil.showToast(context,resources.getString(R.string.pwd_not_valid2));
            return false;
        }
        return true;
    }

    /**
     * Uses the same order and rules as the overload above, but with showToast false it validates
     * without any toast.
     */
    public static boolean vaildEmailAndPwd(Context context,String email ,String pwd,boolean showToast){
        Resources resources = context.getResources();
        if (TextUtils.isEmpty(email)){
            if (showToast){
                ToastUtil.showToast(context,resources.getString(R.string.empty_email));
            }
            return false;
        }else if (!isEmail(email)){
            if (showToast){
                ToastUtil.showToast(context,resources.getString(R.string.email_not_valid));
            }
            return false;
        }else if (TextUtils.isEmpty(pwd)){
            if (showToast){
                ToastUtil.showToast(context,resources.getString(R.string.empty_pwd));
            }
            return false;
        }else if (pwd.trim().length() < 6){
            if (showToast){
                ToastUtil.showToast(context,resources.getString(R.string.pwd_not_valid));
            }
            return false;
        }else if (pwd.trim().length() > 16){
            if (showToast){
                ToastUtil.showToast(context,resources.getString(R.string.pwd_not_valid2));
            }
            return false;
        }
        return true;
    }

    /**
     * if email is not valid, return false
     * @param  email
     * @return
     */
    private static boolean isEmail(String email){
        String reg = "[a-zA-Z0-9][a-zA-Z0-9_\\-\\.]*@(?:[a-zA-Z0-9\\-]+\\.)+[a-zA-Z]+";
        return email.matches(reg);
    }

    /**
     * regex to determine if the pwd has numbers and letter
     * @param str
     * @return
     */
    public static boolean containDigitAndLetter(String str){
        boolean isDigit = false;
        boolean isLetter = false;
        // An empty string skips the loop and returns false.
        for(int i=0;i<str.length();i++){
            if(Character.isDigit(str.charAt(i))){
                isDigit = true;
            }
            if(Character.isLetter(str.charAt(i))){
                isLetter = true;
            }
            if (isDigit && isLetter){
                break;
            }
        }
        // isDigit and isLetter also accept non-ASCII characters, so this regex is what rejects
        // "é1" or "ab_12", while "abc123" returns true.
        String regex = "^[a-z0-9A-Z]+$";
        return isDigit && isLetter &&str.matches(regex);
    }

}
