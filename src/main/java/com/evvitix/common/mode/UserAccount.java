/*
 * Represents the logged-in user as a Serializable bean, so a whole account can be passed between
 * screens or stored in one piece. The copy constructor builds a new account from an existing one,
 * taking the password from a separate argument instead of from the source. The three like counts
 * are plain ints that callers set and read, and nothing here keeps them from going negative.
 */
package com.evvitix.common.mode;

import java.io.Serializable;

/**
 * The logged-in user.
 */
public class UserAccount implements Serializable
{
	/**
	 * Fixed, so Java serialization does not derive the id from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private int uId;
	private String userName;
	private String password;
	private String myToken;
	private String diminutive; // 昵称
	private String realName;
	private String mobile;
	private String email;
	private String age;
	private String avatar;
	private String sign;
	private int likePreferential; // 收藏的优惠数
	private int likeProduct; // 收藏的新品数
	private int likeBrand; // 收藏的品牌数

	public UserAccount()
	{
	}

	/**
	 * 复制一个用户, 并记下密码
	 */
	public UserAccount(UserAccount user, String password)
	{
		// user must be non-null. Every field except password is copied by reference; password
		// comes from the argument, so passing null leaves the copy with none.
		this.uId = user.uId;
		this.userName = user.userName;
		this.myToken = user.myToken;
		this.diminutive = user.diminutive;
		this.realName = user.realName;
		this.mobile = user.mobile;
		this.email = user.email;
		this.age = user.age;
		this.avatar = user.avatar;
		this.sign = user.sign;
		this.likePreferential = user.likePreferential;
		this.likeProduct = user.likeProduct;
		this.likeBrand = user.likeBrand;
		this.password = password;
	}

	public int getuId()
	{
		return uId;
	}

	public void setuId(int uId)
	{
		this.uId = uId;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setMyToken(String myToken)
	{
		this.myToken = myToken;
	}

	public void setDiminutive(String diminutive)
	{
		this.diminutive = diminutive;
	}

	public void setRealName(String realName)
	{
		this.realName = realName;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public void setAge(String age)
	{
		this.age = age;
	}

	public void setAvatar(String avatar)
	{
		this.avatar = avatar;
	}

	public void setSign(String sign)
	{
		this.sign = sign;
	}

	public int getLikePreferential()
	{
		return likePreferential;
	}

	public void setLikePreferential(int likePreferential)
	{
		this.likePreferential = likePreferential;
	}

	public int getLikeProduct()
	{
		return likeProduct;
	}

	public void setLikeProduct(int likeProduct)
	{
		this.likeProduct = likeProduct;
	}

	public int getLikeBrand()
	{
		return likeBrand;
	}

	public void setLikeBrand(int likeBrand)
	{
		this.likeBrand = likeBrand;
	}

}
