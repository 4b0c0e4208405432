/*
 * Returns every disease in the Disease table, first seeding the table from the bundled
 * diseases.json when it is empty.
 */
package com.prirator.mm.db.dao;

import android.app.Application;

import com.prirator.mm.db.table.Disease;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlevio.db.BaseDB;

import java.io.InputStreamReader;
import java.util.List;

/**
 * 疾病表（首次使用时由随应用发布的 assets/diseases.json 建立）
 */
public class DiseaseDao {

	private final Application application;

	public DiseaseDao(Application application) {
		this.application = application;
	}

	public List<Disease> findAll() {
		List<Disease> all = new Disease().select(null);
		if (all.isEmpty()) {
			// A read or parse error is only printed; the table is queried again anyway, so a
			// failed seed yields an empty list and seeding is tried again on the next call.
			try (InputStreamReader in = new InputStreamReader(application.getAssets().open("diseases.json"), "UTF-8")) {
				List<Disease> shipped = new Gson().fromJson(in, new TypeToken<List<Disease>>() {
				}.getType());
				BaseDB.insertAll(shipped);
			} catch (Exception e) {
				e.printStackTrace();
			}
			all = new Disease().select(null);
		}
		return all;
	}
}
