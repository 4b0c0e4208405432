/*
 * Static checks on caller-supplied parameters, each returning true or false without throwing.
 * Flags must be exactly "0" or "1", sex "1" or "2", most identifiers non-blank within a length
 * cap, dates parseable and not later than now, and phone and ID card numbers must match fixed
 * digit patterns. Physiological state and the app ECG id may be null.
 */
package tools;

import android.text.TextUtils;

import java.util.Date;

/**
 * 调用方传入参数的校验
 */
public class ValidateSourceInfo {

	private static boolean isZeroOrOne(String value) {
		return "0".equals(value) || "1".equals(value);
	}

	private static boolean notEmpty(String value, int maxLength) {
		// Blankness is judged after trimming but the cap counts the raw string: "  " fails, while
		// " ab " passes with length 4.
		return !TextUtils.isEmpty(value) && value.trim().length() > 0 && value.length() <= maxLength;
	}

	public static boolean isValidUploadEcgDataParam(String value) {
		return isZeroOrOne(value);
	}

	public static boolean isValidUserName(String name) {
		return notEmpty(name, 30);
	}

	//1 男, 2 女
	public static boolean isValidSex(String sex) {
		return "1".equals(sex) || "2".equals(sex);
	}

	//yyyy-MM-dd，不晚于今天
	public static boolean isValidDate(String date) {
		if (TextUtils.isEmpty(date)) {
			return false;
		}
		try {
			// Uses the strict birthday parser; today's date passes because its midnight is not
			// after the current instant, while tomorrow's is.
			return !GetAgeFromBirthday.parse(date).after(new Date());
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isValidPhone(String phone) {
		// Exactly eleven digits starting with 1; matches() covers the whole string, so spaces or a
		// country prefix fail.
		return phone != null && phone.matches("1\\d{10}");
	}

	public static boolean isValidPaceMaker(String value) {
		return isZeroOrOne(value);
	}

	//生理状态可不填
	public static boolean isValidPhysicSign(String physicSign) {
		// Null passes as not filled in, and an empty string passes too since only the length is
		// capped.
		return physicSign == null || physicSign.length() <= 100;
	}

	public static boolean isValidAppId(String appId) {
		return notEmpty(appId, 64);
	}

	public static boolean isValidAppSecret(String appSecret) {
		return notEmpty(appSecret, 128);
	}

	public static boolean isValidUserId(String userId) {
		return notEmpty(userId, 64);
	}

	public static boolean isValidUserIdCard(String idCard) {
		// Accepts 15 digits, or 17 digits followed by a digit or X in either case; no checksum is
		// computed.
		return idCard != null && idCard.matches("\\d{15}|\\d{17}[0-9Xx]");
	}

	public static boolean isValidEcgMode(String mode) {
		return isZeroOrOne(mode);
	}

	public static boolean isValidGenLocalEcgReport(String value) {
		return isZeroOrOne(value);
	}

	public static boolean isValidEcgCardNo(String cardNo) {
		return notEmpty(cardNo, 64);
	}

	public static boolean isValidEcgCardKey(String cardKey) {
		return notEmpty(cardKey, 64);
	}

	//应用方心电ID可为空
	public static boolean isValidAppEcgId(String appEcgId) {
		// Null or up to 64 characters, empty included.
		return appEcgId == null || appEcgId.length() <= 64;
	}
}
