/*
 * Key strings for stored values: gender, age, a generated device id, premium flag and three sex
 * score entries.
 */
package com.bravatia.datalayer;

public class Keys {
	public static final String GENDER = "gender",
								AGE = "age",
								DEVICE_ID = "generated_device_id",
								IS_PREMIUM = "is_premium",
								SEXSCORE_SAFE = "sexscore_safe",
								SEXSCORE_RISK = "sexscore_risk",
								SEXSCORE_LOVE = "sexscore_love";
}
