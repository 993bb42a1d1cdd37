/*
 * Column projection for a phone query: the number and its primary flag.
 */
package cn.com.selvovan.analyst.login;

import android.provider.ContactsContract.CommonDataKinds.Phone;

interface PhoneQueryColumns {
    String[] projection = { Phone.NUMBER, Phone.IS_PRIMARY };
}
