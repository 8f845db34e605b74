/*
 * Reads text from a stream and splits each line into rows of at most cols characters. The rows go
 * into a growing array, and the count of filled rows is kept.
 */
package com.dalsator.client.wealth.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

/**
 * 将文件流数据读入
 * 
 */
public class TextProperty {
 
    /**
     * Starts with 1024 rows and grows when a line needs more. Slots past getHeigt() stay null.
     */
    private String context[]=new String[1024];
    private int heigt;
    /**
     * Reads to the end of the stream and closes both readers even when reading throws. cols must
     * be positive: with 0, the wrapping loop never advances on a non-empty line.
     */
    public TextProperty(int cols,InputStreamReader ir)throws Exception {
       String s=null;
       BufferedReader bf=new BufferedReader(ir);
       int i=0;
       try {
           while ((s=bf.readLine())!=null) {
                // 一行最多切成 s.length()+1 段：放不下时先把数组加大
                if(i+s.length()+1>context.length){
                    context=Arrays.copyOf(context, 2*(i+s.length()+1));
                }
                if(s.length()>cols){
                    // Full slices are taken first, then the remainder. For example, cols 4 and
                    // "abcdefghij" give "abcd", "efgh", "ij". A length that is an exact multiple,
                    // such as 8, adds a trailing empty row.
                    int c=0;
                    for (int k=0; k+cols<=s.length(); k=k+cols) {
                        context[i++]=s.substring(k,k+cols);
                        c=k+cols;
                    }
                     context[i++]=s.substring(c,s.length());
                }else {
                     context[i++]=s;
                }
            }
           // Number of rows filled. Entries of getContext() from this index on are null.
           heigt=i;
       } finally {
           ir.close();
           bf.close();
       }
    }
    public int getHeigt(){
        return heigt;
    }
    public String[] getContext() {
       return context;
    } 
}
