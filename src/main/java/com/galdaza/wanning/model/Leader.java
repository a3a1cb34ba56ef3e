/*
 * A Serializable holder, so a Leader can travel as the "item" extra that ShowLeaderActivity reads.
 * Each field starts null until its setter fills it.
 */
package com.galdaza.wanning.model;

import java.io.Serializable;

/** A city leader: name, job, the url of the leader's page and of the face picture. */
public class Leader implements Serializable {
	private String name;
	private String job;
	private String url;
	private String face;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}
}
