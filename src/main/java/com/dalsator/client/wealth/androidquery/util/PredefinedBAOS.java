/*
 * A ByteArrayOutputStream sized up front; when exactly that many bytes are written, toByteArray
 * returns the internal buffer itself instead of a copy.
 */
package com.dalsator.client.wealth.androidquery.util;

import java.io.ByteArrayOutputStream;

public class PredefinedBAOS extends ByteArrayOutputStream{
    
	public PredefinedBAOS(int len){
		super(len);
	}
	  
	public byte[] toByteArray(){
	    if(count == buf.length){
		return buf;
	    }
	    return super.toByteArray();
	}
  }
