/*
 * Holds one recorded event as its query text, its record time and a storage row id. Executor
 * stores only query and time, and send deletes each batch by the ids that PmEventDao.query reads
 * back.
 */
package com.app.ixmezo.eventrecoder.core;

public class EvenObj {
	private String query;
	private long time;
	/**
	 * Stays 0 unless set. Only rows read back from storage carry a real id.
	 */
	private long id;

	public EvenObj(String query, long time) {
		this.query = query;
		this.time = time;
	}
	
	public EvenObj(String query, long time, long id) {
		this.query = query;
		this.time = time;
		this.id = id;
	}
	
	public String getQuery() {
		return query;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getTime() {
		return time;
	}

	public void setQuery(String query) {
		this.query = query;
	}
	
	public void setTime(long time) {
		this.time = time;
	}
}
