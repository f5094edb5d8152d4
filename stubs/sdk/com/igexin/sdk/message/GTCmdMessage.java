/*
 * Stand-in for the push SDK's command result (not the real SDK): the app only receives it in
 * GTIntentService.onReceiveCommandResult, and the stand-in sends no commands.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
