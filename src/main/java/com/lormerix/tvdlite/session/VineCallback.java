package com.lormerix.tvdlite.session;

import h.f.e.a.a.c0.o_2;

import k.a.g_2;

import q.d;
import q.m_2;

/**
 * Passes a successful response to the subscriber through c and a failure through b.
 */
public final class VineCallback implements d<o_2> {

   private final g_2 subscriber;

   VineCallback(g_2 subscriber) {
     this.subscriber = subscriber;
   }

   @Override
   public void a(q.b<o_2> call, m_2<o_2> response) {
     this.subscriber.c(response);
   }

   @Override
   public void b(q.b<o_2> call, Throwable throwable) {
     g_2 emitter = this.subscriber;
     emitter.b(throwable);
   }
}
