/*
 * Subclasses inherit the @BeforeClass setup and two helpers. waitFor pumps the main looper until a
 * condition holds, and withoutBackend runs an action while requests cannot reach the server.
 */
package com.dalsator.client.wealth;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;

import backend.BackendServer;

/**
 * 测试基类：启动后端替身，并用JVM的HTTP代理设置把应用的各个主机指向它
 */
public abstract class AppTest {

	@BeforeClass
	public static void startBackend() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(BackendServer.start()));
	}

	/** 后端连不上时（代理指向没有服务的端口）做action，并等到条件成立 */
	public static void withoutBackend(Runnable action, BooleanSupplier condition) {
		String port = System.getProperty("http.proxyPort");
		// Only connections opened while the port is 1 are affected. The finally block restores the
		// real port even when waitFor fails.
		System.setProperty("http.proxyPort", "1");
		try {
			action.run();
			waitFor(condition);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/** 空转主线程（后台任务、网络请求的结果由它送达），直到条件成立 */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is fifteen seconds. fail throws an AssertionError, which ends the loop.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
