/*
 * Builds a list of certificate fingerprints for the running app: a fixed string first, then one
 * colon-separated uppercase hex digest for each signing certificate, hashed with the MessageDigest
 * algorithm named by type. If the package lookup or the algorithm fails, the exception is printed
 * and the list built so far is returned.
 */
package com.zego.support.util.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.zego.support.SystemToolkit;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

/**
 *  Android platform system toolkit.
 */
public class AndroidPlatformSystemToolkit extends SystemToolkit {

    private Context context;

    public AndroidPlatformSystemToolkit(Context context) {
        this.context = context;
    }

    @Override
    public ArrayList<String> getSignature(String type) {

        ArrayList<String> signatureArr = new ArrayList<String>();
        // Fixed fingerprint always reported ahead of the app's own signatures.
        final String fixKey = "AB:73:D0:4E:80:7F:E7:4F:80:DA:B4:15:DE:01:7A:C0:46:AC:23:F7:D7:84:87:66:CA:84:EA:EC:2F:24:9C:57";
        signatureArr.add(fixKey);

        try {
            /** 通过包管理器获得指定包名包含签名的包信息 **/
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            /******* 通过返回的包信息获得签名数组 *******/
            for (int i = 0; i < packageInfo.signatures.length; i++) {
                Signature sig = packageInfo.signatures[i];
                byte[] certBytes = sig.toByteArray();

                MessageDigest digest = null;
                // type must be a MessageDigest algorithm name such as "SHA-256"; an unknown name
                // throws on the first signature, which leaves only the fixed string in the result.
                digest = MessageDigest.getInstance(type);

                byte[] fingerprint = digest.digest(certBytes);

                StringBuilder hexString = new StringBuilder();
                for (int j = 0; j < fingerprint.length; j++) {
                    // Masking with 0xff maps a negative byte to 0–255, e.g. -6 becomes 250, "fa",
                    // then "FA"; a single digit such as 5 gets a leading 0 and gives "05:".
                    String sHex = Integer.toHexString((int) fingerprint[j] & 0xff);
                    sHex = sHex.toUpperCase(Locale.US);
                    if (sHex.length() == 1)
                        hexString.append("0");
                    hexString.append(sHex).append(":");
                }

                signatureArr.add(hexString.toString());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return signatureArr;
    }
}
