package com.lormerix.tvdlite.session;

import com.lormerix.tvdlite.app.data.model.other.DownloadResponse;

import h.f.e.a.a.c0.o_2;

import k.a.f_2;

import q.m_2;

public abstract interface VineApi {

   /**
    * Never returns null; failures come back as a "failed" response.
    */
   public abstract DownloadResponse getVineVideoLinks(String paramString1, String paramString2);

   f_2<m_2<o_2>> getVineLinksObservable(long postId);
}
