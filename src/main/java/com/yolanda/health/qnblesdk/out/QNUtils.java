/*
 * Decodes a shared scale reading from a QR-code string into a QNShareData. decodeShareData checks
 * SDK init, the user and the validity window. buildCode then extracts a 24-character hex code
 * given directly, after a legacy prefix, or from a URL query with an optional timestamp.
 * decodeCode splits the code into three 32-bit words, unscrambles each by rotation, XOR and byte
 * reordering, and reads a serial, a weight and two resistances. buildMeasureData then computes
 * body data for the user, and once a callback is present each outcome is reported through it, with
 * failures also returning null.
 */
package com.yolanda.health.qnblesdk.out;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.utils.QNFileDataUtils;

public class QNUtils {
    private static final String TAG = "QNUtils";
    private static final String ORIGINAL_QRCODE_PREFIX = "http://qr.example/";
    private static final String VALID_TIME_KEY = "timestamp=";
    private static final String OLD_CODE_KEY = "c=";
    private static final String NEW_CODE_KEY = "code=";
    /**
     * Zero switches off the timestamp check in buildCode, and the shorter overload passes it.
     */
    private static final long VALID_TIME_SECOND_DEFAULT = 0;

    private QNUtils() {
    }

    /**
     * 解析二维码,使用默认的二维码有效期判断（忽略时间戳）
     *
     * @param str 二维码内容,也可以直接是24位的解析内容
     */
    public static QNShareData decodeShareData(String str, QNUser user, QNResultCallback callback) {
        // Because 0 is passed, any timestamp in the code is ignored and the code never expires.
        return decodeShareData(str, VALID_TIME_SECOND_DEFAULT, user, callback);
    }

    /**
     * 解析二维码,
     *
     * @param str                  二维码内容
     * @param timeValidityDuration 时间戳有效期，单位：秒,为0的时候直接忽略时间戳,小于0视为参数异常
     */
    public static QNShareData decodeShareData(String str, long timeValidityDuration, QNUser user, QNResultCallback callback) {
        // Without a callback nothing can be reported, so the method only logs and returns null.
        if (callback == null) {
            QNLogUtils.error(TAG, "decodeShareData:callback为null");
            return null;
        }
        // Before the SDK finishes initialising, the stored init status is reported instead of a
        // decode error.
        if (!QNBleApi.hasInitSuc) {
            callback.onResult(QNBleApi.checkStatus.getCode(), QNBleApi.checkStatus.getMsg());
            return null;
        }
        if (user == null) {
            callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return null;
        }
        // Converting the user first rejects an unrecognised gender before any code is parsed.
        BleUser bleUser = new QNUser().getBleUser(user);
        if (bleUser == null) {
            callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return null;
        }

        if (timeValidityDuration < 0) {
            QNLogUtils.error(TAG, "传递的有效时间异常");
            callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return null;
        }

        try {
            // buildCode has already called the callback whenever it returns null, so this path
            // returns without a second report.
            String code = buildCode(str, timeValidityDuration, callback);
            if (code == null) {
                return null;
            }
            // The legacy-prefix path in buildCode returns whatever follows the prefix without
            // checking its length, so this check catches codes that are not 24 characters.
            if (code.length() != 24) {
                callback.onResult(CheckStatus.ERROR_CODER.getCode(), CheckStatus.ERROR_CODER.getMsg());
                return null;
            }
            // Non-hex characters make Long.parseLong throw inside decodeCode, and the catch below
            // reports that as an illegal argument.
            Pair<String, BleScaleData> result = decodeCode(code, bleUser, user.getClothesWeight());

            BleScaleData scaleData = result.second;
            if (scaleData == null) {
                callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                return null;
            }
            QNScaleData qnScaleData = new QNScaleData();
            qnScaleData.convertData(null, scaleData, user);
            QNShareData shareData = new QNShareData();
            shareData.setSn(result.first);
            shareData.setQNScaleData(qnScaleData);
            // OK is reported before the result is returned, and the serial comes from the Pair's
            // first element.
            callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
            return shareData;
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return null;
        }

    }

    /**
     * Returns a 24-character code, or null after calling the callback. Input that is empty or
     * shorter than 24 gives ERROR_CODER_INVALID, as does an expired timestamp. An empty query or a
     * negative timestamp gives ERROR_ILLEGAL_ARGUMENT, and a missing key, wrong length or any
     * thrown exception gives ERROR_CODER.
     */
    private static String buildCode(String str, long timeValidityDuration, QNResultCallback callback) {
        try {
            if (!TextUtils.isEmpty(str) && str.length() >= 24) {
                if (str.length() == 24) {                                  // 直接传递的code
                    return str;
                }

                if (str.startsWith(ORIGINAL_QRCODE_PREFIX)) {              // 旧的二维码格式
                    return str.replace(ORIGINAL_QRCODE_PREFIX, "").trim();
                }

                // The encoded query is used, so percent-escapes are not decoded before the keys
                // are searched.
                String query = Uri.parse(str).getEncodedQuery();
                if (TextUtils.isEmpty(query)) {
                    callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                    return null;
                }
                // The timestamp must follow the code. For "code=" plus 24 characters, then
                // "&timestamp=T", the key sits at 30, codeStartIndex becomes 29 (the '&'), and
                // substring(5, 29) is the 24-character code.
                int timeStartIndex = query.indexOf(VALID_TIME_KEY);
                int codeStartIndex = query.length();
                long timeValiditySecond = -1;                                  // -1 表示二维码没有时间戳
                if (timeStartIndex != -1) {
                    codeStartIndex = timeStartIndex - 1;
                    timeValiditySecond = Long.parseLong(query.substring(timeStartIndex + VALID_TIME_KEY.length()));   // 解析出二维码的有效时间
                }

                if (timeValidityDuration != VALID_TIME_SECOND_DEFAULT && timeValiditySecond != -1) {
                    if (timeValiditySecond < 0) {
                        QNLogUtils.error(TAG, "解析的时间戳异常");
                        callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                        return null;
                    }
                    // The comparison is in seconds: with T=1000 and a duration of 600, the code is
                    // rejected once the current epoch second exceeds 1600.
                    if (timeValidityDuration + timeValiditySecond < (System.currentTimeMillis() / 1000)) {
                        callback.onResult(CheckStatus.ERROR_CODER_INVALID.getCode(), CheckStatus.ERROR_CODER_INVALID.getMsg());
                        return null;
                    }
                }

                String codeStr = "";
                // "c=" is searched before "code=". If neither is present, codeIndex stays -1 and
                // the check below reports ERROR_CODER.
                int codeIndex = query.indexOf(OLD_CODE_KEY);
                if (codeIndex == -1) {                                              //  第二种格式
                    codeIndex = query.indexOf(NEW_CODE_KEY);
                    if (codeIndex != -1) {
                        codeStr = query.substring(codeIndex + NEW_CODE_KEY.length(), codeStartIndex).trim();
                    }
                } else {                                                            //  第一种格式
                    codeStr = query.substring(codeIndex + OLD_CODE_KEY.length(), codeStartIndex).trim();

                }

                if (codeIndex == -1) {
                    callback.onResult(CheckStatus.ERROR_CODER.getCode(), CheckStatus.ERROR_CODER.getMsg());
                    return null;
                }

                // The trimmed text must still be exactly 24 characters. A substring whose end
                // precedes its start throws instead and lands in the catch as ERROR_CODER.
                if (TextUtils.isEmpty(codeStr) || codeStr.length() != 24) {
                    callback.onResult(CheckStatus.ERROR_CODER.getCode(), CheckStatus.ERROR_CODER.getMsg());
                    return null;
                }
                return codeStr;
            }
            callback.onResult(CheckStatus.ERROR_CODER_INVALID.getCode(), CheckStatus.ERROR_CODER_INVALID.getMsg());
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(CheckStatus.ERROR_CODER.getCode(), CheckStatus.ERROR_CODER.getMsg());
            return null;
        }
    }

    /**
     * The caller guarantees a 24-character code, and each 8-hex-digit group is parsed as one
     * 32-bit word.
     */
    private static Pair<String, BleScaleData> decodeCode(String code, BleUser user, double clothesWeight) {
        long number1 = Long.parseLong(code.substring(0, 8), 16);
        long number2 = Long.parseLong(code.substring(8, 16), 16);
        long number3 = Long.parseLong(code.substring(16, 24), 16);
        number1 = decodeByMove(number1);
        number2 = decodeByMove(number2);
        number3 = decodeByMove(number3);

        byte[] numberBytes1 = ConvertUtils.long2Bytes(number1, 4);
        byte[] numberBytes2 = ConvertUtils.long2Bytes(number2, 4);
        byte[] numberBytes3 = ConvertUtils.long2Bytes(number3, 4);

        int[] keys1 = new int[]{0x00, 0x00, 0x00, 0x00}; // 解码密钥
        int[] keys2 = new int[]{0x00, 0x00, 0x00, 0x00}; // 解码密钥

        for (int i = 0; i < 4; i++) {
            numberBytes1[i] = (byte) (numberBytes1[i] ^ keys1[i]);
            numberBytes2[i] = (byte) (numberBytes2[i] ^ keys2[i]);
            numberBytes3[i] = (byte) (numberBytes3[i] ^ keys1[i]);
        }

        // Bytes are permuted per word: words 1 and 3 share one order, while word 2 is shifted by
        // one position.
        byte[] tempBytes1 = new byte[]{numberBytes1[1], numberBytes1[3], numberBytes1[0], numberBytes1[2]};
        byte[] tempBytes2 = new byte[]{numberBytes2[1], numberBytes2[2], numberBytes2[3], numberBytes2[0]};
        byte[] tempBytes3 = new byte[]{numberBytes3[1], numberBytes3[3], numberBytes3[0], numberBytes3[2]};

        // The serial is the last three reordered bytes of word 1, written as six uppercase hex
        // digits.
        String sn = String.format("%02X%02X%02X", tempBytes1[1], tempBytes1[2], tempBytes1[3]);
        // Weight is a big-endian 16-bit count of hundredths: bytes 0x1A and 0x2C give 6700, which
        // is 67.00.
        double weight = ((ConvertUtils.byte2Int(tempBytes2[0]) << 8) + ConvertUtils.byte2Int(tempBytes2[1])) / 100.00;
        int resistance50 = (tempBytes2[2] << 8) + ConvertUtils.byte2Int(tempBytes2[3]);
        int resistance500 = (tempBytes3[1] << 8) + ConvertUtils.byte2Int(tempBytes3[2]);

        // The two decoded resistances are recombined linearly with integer division. For example,
        // 500 and 450 give (1000+1350)/13 = 180 and (4500-2700)/39 = 46.
        BleScaleData data = buildMeasureData(user, weight, (resistance50 * 2 + resistance500 * 3) / 13, (resistance50 * 9 - resistance500 * 6) / 39);
        return new Pair<>(sn, data);
    }

    /**
     * The given resistances fill both the raw and the true slots, and the method is the file-wide
     * default rather than one matched from the user's shape and goal.
     */
    private static BleScaleData buildMeasureData(BleUser user, double weight, int r50, int r500) {
        BleScaleData data = new BleScaleData();
        data.setWeight(weight);
        data.setTrueResistance50(r50);
        data.setTrueResistance500(r500);
        data.setResistance50(r50);                                                      // 此处用原始阻抗计算
        data.setResistance500(r500);
        data.setMethod(QNFileDataUtils.defaultMethod);
        ScaleMeasuredBean scaleMeasuredBean = new ScaleMeasuredBean();                      // 此处组装生成BleScaleData对象，计算得到其他数据
        scaleMeasuredBean.setData(data);
        scaleMeasuredBean.setUser(user);
        scaleMeasuredBean.generate();
        return scaleMeasuredBean.getData();
    }

    /**
     * The low 32 bits of the result equal the 32-bit word rotated left by 15, so bit 17 moves to
     * bit 0 and bit 16 moves to bit 31. Bits shifted above bit 31 remain in the long.
     */
    private static long decodeByMove(long number) {
        return number << 15 | number >> 17;
    }
}
