/*
 * Handler bound to the main looper that maps message codes 0 to 5 onto calls and field changes on
 * its owner, so every case runs on the main thread.
 */
package com.igexin.b.a.b.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.Socket;

class i extends Handler {
   final d_2 a;

   public i(d_2 owner) {
      super(Looper.getMainLooper());
      this.a = owner;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 0:
         if(!this.a.k()) {
            this.a.f();
         }
         break;
      case 1:
         this.a.l = false;
         break;
      case 2:
         // Code 2 requires msg.obj to be a Socket.
         this.a.a((Socket)msg.obj);
         break;
      case 3:
         if(this.a.j()) {
            this.a.h();
         }
         break;
      case 4:
         this.a.l();
         // After l(), if any of k, j or i is set, j() chooses between h() and g(); with none set,
         // e(false) is called instead.
         if(this.a.k != null || this.a.j != null || this.a.i != null) {
            if(this.a.j()) {
               this.a.h();
            } else {
               this.a.g();
            }
         } else {
            com.igexin.push.core.a.e.a().e(false);
         }
         break;
      case 5:
         if(this.a.j()) {
            com.igexin.b.a.c.a_2.b(d_2.e_3 + "|" + 't' + "cp already close reconnect immediately");
            // Code 5 requires msg.obj to be a non-null Boolean, which is unboxed and passed
            // straight to e.
            com.igexin.push.core.a.e.a().e(((Boolean)msg.obj).booleanValue());
         } else {
            com.igexin.b.a.c.a_2.b(d_2.e_3 + "|" + 'r' + "econnect will run after close");
            this.a.g();
         }
      default:
      }
   }
}
