package com.weldera.andfk.app.widget.page;

/**
 * 分页数据实体
 */
public class Page {

    /**
     * Rows per page; every division in this class uses it, so it must never be zero.
     */
    public int pageSize = 20; // 每页显示条数

    /**
     * Page numbers are stored offset by firstPage; totalPage and currentPage are absolute, not
     * counts.
     */
    public int firstPage = 0; // 开始页数

    public int totalPage = 0; // 总页数

    public int currentPage = 0; // 当前页数

    public int firstRow = 0; // 开始行数

    public int totalRow = 0; // 总行数

    public int currentRow = 0; // 当前行数

    public Page() {
    }

    /**
     * 构造函数
     *
     * @param pageSize
     *            每页显示条数
     */
    public Page(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 删除count条记录
     */
    public void deleteRowCount(int count) {
        // Passing count through getTotalRow and setTotalRow keeps firstRow out of the count: with
        // firstRow 0 and 45 rows, deleting 5 leaves 40 rows and 2 pages of 20.
        this.setTotalRow(this.getTotalRow() - count);
        this.currentRow = this.currentRow - count;
        int rowOffset = this.currentRow - this.firstRow;
        // Rounds up from firstPage, as setCurrentRow does: rowOffset 41 with pageSize 20 gives page
        // firstPage + 3.
        this.currentPage = this.firstPage + rowOffset / this.pageSize
                + (rowOffset % this.pageSize == 0 ? 0 : 1);
    }

    /**
     * 首页
     */
    public void firstPage() {
        this.setCurrentPage(this.firstPage);
        this.setCurrentRow(this.firstRow);
    }

    /**
     * 获取当前页数
     */
    public int getCurrentPage() {
        return this.currentPage;
    }

    /**
     * 获取当前行数
     */
    public int getCurrentRow() {
        return this.currentRow;
    }

    /**
     * 获取每页显示条数
     */
    public int getPageSize() {
        return this.pageSize;
    }

    /**
     * 获取总页数
     */
    public int getTotalPage() {
        // Returns a page count, not the absolute last page: firstPage 1 and totalPage 4 gives 3.
        return this.totalPage - this.firstPage;
    }

    /**
     * 获取总行数
     */
    public int getTotalRow() {
        return this.totalRow - this.firstRow;
    }

    /**
     * 是否首页
     */
    public boolean isFirstPage() {
        return this.currentPage == this.firstPage;
    }

    /**
     * 是否最后页
     */
    public boolean isLastPage() {
        // Also true when there are no pages, so an empty list shows as the last page.
        return this.currentPage == this.totalPage - 1
                || this.getTotalPage() == 0;
    }

    /**
     * 末页
     */
    public void lastPage() {
        this.setCurrentPage(this.totalPage);
    }

    /**
     * 下一页
     */
    public void nextPage() {
        this.setCurrentPage(this.currentPage + 1);
    }

    /**
     * 上一页
     */
    public void previousPage() {
        this.setCurrentPage(this.currentPage - 1);
    }

    /**
     * 设置当前页数
     */
    public void setCurrentPage(int currentPage) {
        // Clamped to firstPage through the last page, totalPage - 1; the row below is capped at
        // totalRow.
        this.currentPage = Math.max(Math.min(currentPage, this.totalPage - 1), this.firstPage);
        this.currentRow = (this.currentPage - this.firstPage)
                * this.pageSize + this.firstRow;
        this.currentRow = Math.min(this.currentRow, this.totalRow);
    }

    /**
     * 设置当前行数
     */
    public void setCurrentRow(int currentRow) {
        this.currentRow = Math.max(Math.min(currentRow, this.totalRow), this.firstRow);
        int rowCount = this.getTotalRow();
        int rowOffset = this.currentRow - this.firstRow;
        if (rowCount == 0) {
            this.currentPage = this.firstPage;
        } else {
            // Rounds up: with pageSize 20, row 20 is page 1 and row 21 is page 2, both counted
            // from firstPage.
            this.currentPage = this.firstPage + rowOffset / this.pageSize
                    + (rowOffset % this.pageSize == 0 ? 0 : 1);
        }
    }

    /**
     * 设置开始页数
     */
    public void setFirstPage(int firstPage) {
        this.firstPage = firstPage;
    }

    /**
     * 设置开始行数
     */
    public void setFirstRow(int firstRow) {
        this.firstRow = firstRow;
    }

    /**
     * 设置每页显示条数
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 设置总行数
     */
    public void setTotalRow(int totalRow) {
        // Ceiling division: 45 rows at 20 per page gives 3 pages.
        int pageCount = totalRow / this.pageSize
                + (totalRow % this.pageSize == 0 ? 0 : 1);
        // Uses the current firstPage and firstRow, so set those before calling this.
        this.totalPage = this.firstPage + pageCount;
        this.totalRow = this.firstRow + totalRow;
    }
}
