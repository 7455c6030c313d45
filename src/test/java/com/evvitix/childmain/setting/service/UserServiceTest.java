/*
 * Calls UserService directly. Registering the existing name "Test" fails with a message. A new
 * name registers, and its returned code equals the uId that login reports; registering that name a
 * second time fails. Login returns null for a wrong password or an unknown name, and the account
 * for the right pair.
 */
package com.evvitix.childmain.setting.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvitix.AppTestBase;
import com.evvitix.common.mode.ErrorInfo;

import org.junit.Test;

public class UserServiceTest extends AppTestBase {

	@Test
	public void registerRefusesTakenNameAndKeepsNewUser() {
		ErrorInfo taken = UserService.userRegister("Test", "t@example.com", "x1");
		assertFalse(taken.isTrue());
		assertEquals("用户名已存在", taken.getErrMessage());

		String name = "u" + System.nanoTime();
		ErrorInfo ok = UserService.userRegister(name, "n@example.com", "pw");
		assertTrue(ok.isTrue());
		// The code in the register result is the same value as the logged-in user's uId.
		assertEquals(ok.getCode(), UserService.userLogin(name, "pw").getuId());
		// Repeating the register with the name just created is refused.
		assertFalse(UserService.userRegister(name, "n@example.com", "pw").isTrue());
	}

	@Test
	public void loginRefusesWrongPassword() {
		// A wrong password gives null rather than an error object.
		assertNull(UserService.userLogin("test", "wrong"));
		assertNull(UserService.userLogin("nobody", "123456"));
		assertEquals("test", UserService.userLogin("test", "123456").getUserName());
	}
}
