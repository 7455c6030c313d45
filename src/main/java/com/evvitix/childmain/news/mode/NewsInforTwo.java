/*
 * Pairs one page of news items with the adverts returned in the same reply, so one service call
 * can hand back both lists; each list is null until its setter runs.
 */
package com.evvitix.childmain.news.mode;

import com.evvitix.common.mode.AdvertModel;

import java.util.List;

public class NewsInforTwo {

	private List<NewsInfor> infors;
	private List<AdvertModel> advertModels;

	public List<NewsInfor> getInfors() {
		return infors;
	}

	public void setInfors(List<NewsInfor> infors) {
		this.infors = infors;
	}

	public List<AdvertModel> getAdvertModels() {
		return advertModels;
	}

	public void setAdvertModels(List<AdvertModel> advertModels) {
		this.advertModels = advertModels;
	}

}
