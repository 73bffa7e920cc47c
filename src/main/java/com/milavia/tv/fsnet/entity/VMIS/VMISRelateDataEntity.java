/*
 * Gson model of the related-video answer: a list of blocks, each pairing a block style with its
 * videos.
 */
package com.milavia.tv.fsnet.entity.VMIS;

import java.util.List;

public class VMISRelateDataEntity {

    private List<Block> data;

    public List<Block> getData() {
        return data;
    }

    public static class Block {
        private String block_style;
        private List<VMISVideoInfo> videos;

        public String getBlock_style() {
            return block_style;
        }

        public List<VMISVideoInfo> getVideos() {
            return videos;
        }
    }
}
