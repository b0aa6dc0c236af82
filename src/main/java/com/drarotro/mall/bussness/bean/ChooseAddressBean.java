/*
 * Models a three-level region tree for a picker. Each top-level node has a code, a label and a
 * list of ChildrenBeanX, and each of those holds a list of ChildrenBean leaves. Only the top level
 * implements IPickerViewData, whose getPickerViewText supplies the text the picker shows. All
 * three levels implement Serializable, so the whole tree serializes together.
 */
package com.drarotro.mall.bussness.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class ChooseAddressBean implements Serializable, IPickerViewData {

    private String code;
    private String label;
    private List<ChildrenBeanX> children;

    @Override
    public String getPickerViewText() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBeanX> children) {
        this.children = children;
    }

    /**
     * Middle level of the tree; unlike the outer class it does not implement IPickerViewData.
     */
    public static class ChildrenBeanX implements Serializable {
        private String code;
        private String label;
        private List<ChildrenBean> children;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * Leaf level, with a code and label and no further children.
         */
        public static class ChildrenBean implements Serializable {
            private String code;
            private String label;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }
        }
    }
}
