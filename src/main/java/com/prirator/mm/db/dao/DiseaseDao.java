package com.prirator.mm.db.dao;

import android.app.Application;

import com.prirator.mm.db.table.Disease;

import java.util.List;

/**
 * 疾病表
 */
public class DiseaseDao {

	private final Application application;

	public DiseaseDao(Application application) {
		this.application = application;
	}

	public List<Disease> findAll() {
		return new Disease().select(null);
	}
}
