/*
 * Implements c_2 by forwarding its three callbacks to the owner: events send empty message 3 to
 * the owner's o, exceptions are logged before b() is called, and data goes to a(data).
 */
package com.igexin.b.a.b.a.a;

class g implements com.igexin.b.a.b.a.a.a.c_2 {
   final d_2 a;

   g(d_2 owner) {
      this.a = owner;
   }

   @Override
   public void a(com.igexin.b.a.b.e event) {
      this.a.o.sendEmptyMessage(3);
   }

   @Override
   public void a(Exception ex) {
      com.igexin.b.a.c.a_2.b(d_2.e_3 + "|" + 'w' + " ex = " + ex.toString());
      this.a.b();
   }

   @Override
   public void a(k data) {
      this.a.a(data);
   }
}
