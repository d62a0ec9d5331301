/*
 * Posts tasks to the main thread through one lazily created, process-wide instance, either at once
 * or after a delay in milliseconds. getInstance uses double-checked locking on the volatile field.
 * Both execute overloads forward to the inner Main executor, whose Handler is bound to the main
 * Looper, so tasks can be posted from any thread.
 */
package com.lanmerix.baselib.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 将一些操作放入主线程中执行
 */
public class MainExecutor {
 private static volatile MainExecutor instance;

 private Main main;

 private MainExecutor() {
  main = new Main();
 }

 public static MainExecutor getInstance() {
  if (instance == null) {
   synchronized (MainExecutor.class) {
    if (instance == null) {
     instance = new MainExecutor();
    }
   }
  }
  return instance;
 }


 /**
  * 将任务放入主线程执行
  */
 public void execute(Runnable command) {
  main.execute(command);
 }

 public void execute(Runnable command, long delay) {
  main.execute(command, delay);
 }

 /**
  * 主线程
  */
 public class Main implements Executor {

  private Handler mainHandler;

  public Main() {
   mainHandler = new Handler(Looper.getMainLooper());
  }

  @Override
  public void execute(Runnable command) {
   mainHandler.post(command);
  }

  public void execute(Runnable command, long delay) {
   mainHandler.postDelayed(command, delay);
  }
 }

}
