/*
 * Groups four kinds of result lists (users, museums, circles and posts), each in its own field,
 * with every paging value kept as a string. Each list has its own next-page string, alongside a
 * shared totalPage and hasNextPage. Each setter stores the reference it is given, and each getter
 * returns that same reference. So a list passed in is held as it is, and changes made to it later
 * show through the getter.
 */
package com.albevio.artmall.entities;

import com.albevio.artmall.entities.baseentity.PersonVo;
import com.albevio.artmall.entities.cyp.CircleHome;
import com.albevio.artmall.entities.cyp.CirclePost;
import com.albevio.artmall.entities.newprivatemuseum.MuseumItem;

import java.util.ArrayList;
import java.util.List;

public class FilterVo extends RootVo {
	/**
	 * users, totalPage and hasNextPage are public, so callers can read or write them without the
	 * accessors. The other fields can be reached only through their getters and setters.
	 */
	public List<PersonVo> users;
	private ArrayList<MuseumItem> museums;
	private ArrayList<CircleHome> circles;
	private ArrayList<CirclePost> posts;
	/**
	 * Paging values are strings, not numbers or booleans, so any caller that compares or
	 * increments them must parse them first.
	 */
	public String totalPage;
	public String hasNextPage;
	/**
	 * There is one next-page value per list, so each kind carries its own paging value apart from
	 * the shared hasNextPage.
	 */
	private String usersNextPage;
	private String postsNextPage;
	private String museumsNextPage;
	private String circlesNextPage;
	
	public List<PersonVo> getUsers() {
		return users;
	}
	public void setUsers(List<PersonVo> users) {
		this.users = users;
	}
	public ArrayList<MuseumItem> getMuseums() {
		return museums;
	}
	public void setMuseums(ArrayList<MuseumItem> museums) {
		this.museums = museums;
	}
	public ArrayList<CircleHome> getCircles() {
		return circles;
	}
	public void setCircles(ArrayList<CircleHome> circles) {
		this.circles = circles;
	}
	public ArrayList<CirclePost> getPosts() {
		return posts;
	}
	public void setPosts(ArrayList<CirclePost> posts) {
		this.posts = posts;
	}
	public String getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
	public String getHasNextPage() {
		return hasNextPage;
	}
	public void setHasNextPage(String hasNextPage) {
		this.hasNextPage = hasNextPage;
	}
	public String getUsersNextPage() {
		return usersNextPage;
	}
	public void setUsersNextPage(String usersNextPage) {
		this.usersNextPage = usersNextPage;
	}
	public String getPostsNextPage() {
		return postsNextPage;
	}
	public void setPostsNextPage(String postsNextPage) {
		this.postsNextPage = postsNextPage;
	}
	public String getMuseumsNextPage() {
		return museumsNextPage;
	}
	public void setMuseumsNextPage(String museumsNextPage) {
		this.museumsNextPage = museumsNextPage;
	}
	public String getCirclesNextPage() {
		return circlesNextPage;
	}
	public void setCirclesNextPage(String circlesNextPage) {
		this.circlesNextPage = circlesNextPage;
	}
	
}
