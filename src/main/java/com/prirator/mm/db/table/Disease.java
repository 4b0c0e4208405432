/*
 * Disease record for the guidance feature, kept in the database described by CommonDB. Fields have
 * only getters and are filled by Gson from diseases.json or by the database layer. The name fields
 * default to empty strings.
 */
package com.prirator.mm.db.table;

import com.prirator.mm.db.CommonDB;
import com.torlevio.db.info.IDbinfo;

/**
 * 智能导诊的疾病：所属人群、身体部位、是否常见
 */
public class Disease extends com.cynerio.disease.guidance.Disease {
	private int diseaseId;
	private String diseaseName = "";
	private int crowdId;
	private String bodyName = "";
	/**
	 * 1：常见疾病
	 */
	private int isCommon;

	public int getDiseaseId() {
		return diseaseId;
	}

	public String getDiseaseName() {
		return diseaseName;
	}

	public int getCrowdId() {
		return crowdId;
	}

	public String getBodyName() {
		return bodyName;
	}

	public int getIsCommon() {
		return isCommon;
	}

	@Override
	public String toString() {
		// Returns just the name, so anything that prints the object shows the disease name.
		return diseaseName;
	}

	@Override
	public IDbinfo upgrade() {
		return new CommonDB();
	}
}
