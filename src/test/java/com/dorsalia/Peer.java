/*
 * Starts a second JVM that runs PhoneB under JUnit with NETNS=B in its environment, then talks to
 * it one line at a time. ask writes a command to the child's stdin and waits for the next answer,
 * which a reader thread takes from the child's stdout. That thread copies every output line to the
 * log and queues only the text after "@@ ", with '|' turned back into newlines, so answers are
 * taken in the order they were printed. close sends "quit" and kills the process if it has not
 * ended within 20 seconds.
 */
package com.dorsalia;

import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * The other phone of a two-phone test: {@link PhoneB} in a second JVM inside network namespace B
 * (192.168.43.2). Its output goes to target/peer-&lt;model&gt;.log.
 */
public class Peer implements AutoCloseable {

	public static final String IP = "192.168.43.2";
	private final Process process;
	private final PrintWriter input;
	private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();

	public Peer(String model) throws Exception {
		// The child gets this JVM's own classpath, so it loads the same test and app classes, and
		// the phone model reaches PhoneB as the phone.model property.
		ProcessBuilder builder = new ProcessBuilder(new File("netns/bin/java").getAbsolutePath(),
				"-Drobolectric.usePreinstrumentedJars=false", "-Dphone.model=" + model, "-cp",
				System.getProperty("java.class.path"), "org.junit.runner.JUnitCore", PhoneB.class.getName());
		builder.environment().put("NETNS", "B");
		// stderr is merged into stdout, so one reader thread drains everything and the child's
		// stack traces land in the same log.
		builder.redirectErrorStream(true);
		process = builder.start();
		input = new PrintWriter(process.getOutputStream(), true);
		Writer log = new FileWriter("target/peer-" + model + ".log");
		Thread reader = new Thread(() -> {
			try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				for (String line; (line = out.readLine()) != null;) {
					// Only marked lines are answers; any other output is just logged. Example: "x
					// @@ ok|done" queues "ok\ndone".
					if (line.contains("@@ "))
						answers.add(line.substring(line.indexOf("@@ ") + 3).replace('|', '\n'));
					log.write(line + "\n");
					log.flush();
				}
				log.close();
			} catch (Exception e) {
			}
		});
		// A daemon thread, so a child that never closes its output cannot keep the test JVM alive.
		reader.setDaemon(true);
		reader.start();
	}

	/** Has the other phone do one thing; returns its answer. */
	public String ask(String line) throws InterruptedException {
		input.println(line);
		// Waits up to 90 seconds for each answer; null means no marked line arrived in that time.
		String answer = answers.poll(90, TimeUnit.SECONDS);
		if (answer == null)
			fail("the other phone gave no answer to: " + line);
		if (answer.startsWith("error"))
			fail("the other phone failed at " + line + ": " + answer);
		return answer;
	}

	/** Asks again until the answer passes; the last answer. */
	public String until(String line, Predicate<String> ok, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		String answer;
		// Each round is a full ask, so an "error" answer fails at once and is not retried.
		while (!ok.test(answer = ask(line))) {
			if (System.currentTimeMillis() > end)
				fail("the other phone, asked " + line + ", still answers: " + answer);
			Thread.sleep(200);
		}
		return answer;
	}

	/** The other phone vanishes at once, as when it is switched off. */
	public void kill() throws InterruptedException {
		process.destroyForcibly().waitFor();
	}

	@Override
	public void close() throws InterruptedException {
		if (process.isAlive()) {
			input.println("quit");
			// Gives the other JVM up to 20 seconds to leave its loop and close its host before it
			// is killed.
			if (!process.waitFor(20, TimeUnit.SECONDS))
				kill();
		}
	}
}
