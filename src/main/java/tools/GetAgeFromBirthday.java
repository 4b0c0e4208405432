/*
 * Parses a yyyy-MM-dd birthday strictly and counts whole years from it to the current date.
 */
package tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 由生日（yyyy-MM-dd）计算周岁
 */
public class GetAgeFromBirthday {

	public static Date parse(String birthday) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Non-lenient parsing rejects values such as month 13 instead of rolling them into the
		// next year.
		format.setLenient(false);
		return format.parse(birthday);
	}

	public static int getAge(Date birthday) {
		Calendar now = Calendar.getInstance();
		Calendar birth = Calendar.getInstance();
		birth.setTime(birthday);
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		// Packs month and day as month*100+day so one comparison shows whether this year's
		// birthday is still ahead; born March 10 (2*100+10=210), today January 5 (0*100+5=5), so
		// one year is taken off.
		if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
			age--;
		}
		return age;
	}
}
