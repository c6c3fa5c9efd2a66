package webservice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;

/**
 * Starts the web service stand-in on a free port with the given content and points JSONTask at it
 * through the webservice.url setting.
 */
public class WebServiceRule extends ExternalResource {
	final String content;
	public WebService service;

	public WebServiceRule(String content) {
		this.content = content;
	}

	@Override
	protected void before() throws Throwable {
		File file = File.createTempFile("content", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		service = new WebService(0, file);
		service.start();
		System.setProperty("webservice.url", service.getUrl());
	}

	@Override
	protected void after() {
		service.stop();
		System.clearProperty("webservice.url");
	}

	/** Runs the main looper until the condition holds, while JSONTask works on its own thread. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}
}
