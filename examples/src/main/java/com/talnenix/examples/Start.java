package com.talnenix.examples;

import com.talnenix.sdkserver.SdkServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the SDK server stand-in on this machine, points the SDK at it (talnenix.base_url), then launches
 * the app in Robolectric (GameApp) and plays the Unity and Adobe games' part.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        SdkServer server = SdkServer.start(0);
        System.setProperty("talnenix.base_url", server.baseUrl());
        System.out.println("SDK server stand-in on " + server.baseUrl());

        Result result = JUnitCore.runClasses(GameApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }

        System.out.println("== reports the server received: " + server.reports().size());
        for (String report : server.reports()) {
            System.out.println("report " + report);
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
