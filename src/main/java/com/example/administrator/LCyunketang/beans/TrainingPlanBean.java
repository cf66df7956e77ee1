/*
 * Gson maps the training-plan reply onto nested lists: data holds child courses, each child course
 * its chapters, each chapter its selections. The three inner levels implement MultiItemEntity so
 * one adapter list can hold rows of all three kinds and tell them apart by getItemType. Any list
 * missing from the JSON stays null, so callers check before iterating.
 */
package com.example.administrator.LCyunketang.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The year's study plan: a course with its child courses, their chapters and the chapters'
 * selections. Item types 1, 2 and 3 name those three list levels.
 */
public class TrainingPlanBean {
    private String code;
    private String errMsg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Course totals and the child-course tree; null when the reply carries no data.
     */
    public static class DataBean {
        private String courseName;
        // Numbers or strings in the JSON; Gson reads both into a String.
        private String courseHours;
        private String monthHours;
        private List<ChildCourseListBean> childCourseList;

        public String getCourseName() {
            return courseName;
        }

        public String getCourseHours() {
            return courseHours;
        }

        public String getMonthHours() {
            return monthHours;
        }

        public List<ChildCourseListBean> getChildCourseList() {
            return childCourseList;
        }

        public static class ChildCourseListBean implements MultiItemEntity {
            private String childCourseName;
            /**
             * Null when the JSON omits chapterList; an empty JSON array gives an empty list.
             */
            private List<ChapterListBean> chapterList;

            public String getChildCourseName() {
                return childCourseName;
            }

            public List<ChapterListBean> getChapterList() {
                return chapterList;
            }

            @Override
            public int getItemType() {
                // Fixed for the class, so an adapter keyed on item type gives every child course
                // the same kind of row, whatever its content.
                return 1;
            }

            public static class ChapterListBean implements MultiItemEntity {
                private String chapterName;
                private List<SelectionListBean> selectionList;

                public String getChapterName() {
                    return chapterName;
                }

                public List<SelectionListBean> getSelectionList() {
                    return selectionList;
                }

                @Override
                public int getItemType() {
                    return 2;
                }

                public static class SelectionListBean implements MultiItemEntity {
                    private String selectionName;

                    public String getSelectionName() {
                        return selectionName;
                    }

                    /**
                     * The only setter in the tree, letting a caller rename a selection after
                     * parsing; Gson itself writes the field directly.
                     */
                    public void setSelectionName(String selectionName) {
                        this.selectionName = selectionName;
                    }

                    @Override
                    public int getItemType() {
                        return 3;
                    }
                }
            }
        }
    }
}
