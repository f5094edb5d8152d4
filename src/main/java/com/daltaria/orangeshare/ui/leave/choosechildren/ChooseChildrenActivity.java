/*
 * Lets the user pick children for a leave request, all from one class, and returns them. onCreate
 * reads the full child list and any earlier picks from the intent, drops picks that no longer
 * match, and hands that same pick list to a ChooseAdapter. From then on, the header select-all
 * button and onItemChooseClick edit the list in place, and the adapter reads it on each bind.
 * leaveChildEntities is static so that isonlnoneClass can check it. Submitting returns the picks
 * under CHILDREN_DATA with RESULT_OK and refuses an empty pick list.
 */
package com.daltaria.orangeshare.ui.leave.choosechildren;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.ToastUtils;

import com.daltaria.orangeshare.R;
import com.belvotia.core.data.entity.LeaveChildEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 请假选择孩子
 */
public class ChooseChildrenActivity extends AbstractActivity implements View.OnClickListener,ChooseAdapter.OnChooseItemChangeListenter{

    private Button btn_submit;
    private ChooseAdapter chooseAdapter;
    private RecyclerView rl_choose;
    public static final String SELECT_DATA = "children_selectdata";
    public static final String CHILDREN_DATA = "children_data";
    /**
     * Static and replaced in every onCreate, so it holds the list of the most recently created
     * instance.
     */
    public static List<LeaveChildEntity> leaveChildEntities = new ArrayList<>();
    /**
     * Shared with the adapter as its choosedata. Reassigning it after the adapter is built would
     * leave the rows reading a different list than the one being edited.
     */
    public ArrayList<LeaveChildEntity> listSelected = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_leave;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                if(ListUtils.isEmpty(listSelected)){
                    ToastUtils.showToast(R.string.choosebabytip);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(CHILDREN_DATA, listSelected);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listSelected.clear();
        setTitle(getString(R.string.choosebaby));
        leaveChildEntities = (ArrayList<LeaveChildEntity>) getIntent().getSerializableExtra(CHILDREN_DATA);
        listSelected = (ArrayList<LeaveChildEntity>) getIntent().getSerializableExtra(SELECT_DATA);
        // Each preselected child is looked up by child id in the full list. One that is missing is
        // removed, and i is stepped back so the entry that shifts into its slot is checked too.
        // For example, with picks [7, 9] and only 9 available, 7 is removed at i = 0, i returns to
        // 0, and 9 is then found.
        for (int i = 0 ; i < listSelected.size() ; i++){
            int  indexOf = -1;
            for (int j = 0 ; j < leaveChildEntities.size() ; j++){
                if(leaveChildEntities.get(j).getChildId().equals(listSelected.get(i).getChildId())){
                    indexOf = j;
                }
            }
            if(indexOf < 0){
                listSelected.remove(i--);
            }else{
                // A preselected child that matches by id but carries another class id clears
                // the selection and ends this check; the views are still set up below.
                if(!leaveChildEntities.get(indexOf).getClassId().equals(listSelected.get(i).getClassId())){
                    listSelected.clear();
                    break;
                }
            }
        }
        // The header label starts as select all and switches to cancel below only when the
        // surviving picks cover every child.
        txt_headRight.setText(R.string.select_all);
        txt_headRight.setTextColor(getResources().getColor(R.color.normal_four));
        btn_submit = findView(R.id.btn_submit);
        rl_choose = findView(R.id.rl_choose);
        chooseAdapter = new ChooseAdapter(this,listSelected);
        chooseAdapter.setOnChooseItemChangeListenter(this);
        rl_choose.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rl_choose.setAdapter(chooseAdapter);
        btn_submit.setOnClickListener(this);
        if ((ListUtils.isNotEmpty(listSelected)) && (listSelected.size() == leaveChildEntities.size())){
            txt_headRight.setText(ResourceUtils.getString(R.string.select_all_cancel));
        }
        txt_headRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all is refused with a toast when the children span more than one class,
                // since all picks must share a class.
                if(!isonlnoneClass()){
                    ToastUtils.showToast(ResourceUtils.getString(R.string.chooseallno));
                }else if(listSelected.size() != leaveChildEntities.size()){
                    // After the first pass adds the whole list, later children are already found
                    // by contains, so the picks end up equal to the full list. Ticking each row's
                    // box then runs onItemChooseClick, which finds the child already picked and
                    // adds nothing.
                    listSelected.clear();
                    for (LeaveChildEntity leaveChildEntity : leaveChildEntities) {
                        if(!listSelected.contains(leaveChildEntity)){
                            listSelected.addAll(leaveChildEntities);
                        }
                    }
                    for(int i = 0;i<listSelected.size();i++){//全选
                        ((ChooseAdapter.ViewHolder)chooseAdapter.getHolder(i)).cb_choose.setChecked(true);
                        txt_headRight.setText(ResourceUtils.getString(R.string.select_all_cancel));
                    }
                }else{
                    if(listSelected.size() == leaveChildEntities.size()-1)return;
                    // Unticking each box runs onItemChooseClick, which removes that child by id.
                    // The list is then cleared, so no picks remain.
                    for(int i = 0;i<leaveChildEntities.size();i++){//取消全选
                        ((ChooseAdapter.ViewHolder)chooseAdapter.getHolder(i)).cb_choose.setChecked(false);
                        txt_headRight.setText(ResourceUtils.getString(R.string.select_all));
                    }
                    listSelected.clear();
                }
                // Rebinding the rows makes them read the updated picks through the shared list.
                chooseAdapter.notifyDataChanged();
            }
        });
        // The rows are filled last, after the listener and the shared pick list are in place, so
        // the first bind already shows the earlier picks.
        chooseAdapter.getDataSource().clear();
        chooseAdapter.getDataSource().addAll(leaveChildEntities);
        chooseAdapter.notifyDataChanged();
    }

    /**
     * Compares each child's class id with the next child's and stops at the first difference, so
     * the result is true only when all children share one class. Lists of zero or one child also
     * give true. For example, with classes A, A, B, i = 0 matches, then i = 1 finds A unequal to B
     * and returns false.
     */
    public static boolean isonlnoneClass(){
        boolean boo = true;
        if(leaveChildEntities.size() != 1){
            for(int i = 0 ; i < leaveChildEntities.size() - 1 ; i++){
                if(!leaveChildEntities.get(i).getClassId().equals(leaveChildEntities.get(i+1).getClassId())){
                    boo = false;
                    break;
                }
                else boo = true;
            }
        }else{
            boo = true;
        }
        return boo;
    }
    @Override
    public void onItemChooseClick(LeaveChildEntity entity, Boolean isChecked, CheckBox cb_choose) {
        // The first pick is added without a class check and regardless of isChecked. Every later
        // pick must have the class id of the first entry in the list.
        if(ListUtils.isEmpty(listSelected)){
            listSelected.add(entity);
        }else{
            String childId = listSelected.get(0).getClassId();
            if(childId.equals(entity.getClassId())){
                if (isChecked){
                    if(!listSelected.contains(entity)){
                        listSelected.add(entity);
                    }
                }else{
                    // Removal matches by child id, so an entry that equals the child only by id is
                    // removed as well.
                    for(int i = 0;i<listSelected.size();i++){
                        if(listSelected.get(i).getChildId().equals(entity.getChildId())){
                            listSelected.remove(i);
                        }
                    }
                }
            }else{
                // A child from another class is refused: its box is unchecked again and a toast
                // explains the one-class rule. That setChecked call runs this method again with
                // isChecked false.
                if(cb_choose != null){
                    cb_choose.setChecked(false);
                    ToastUtils.showToast(R.string.onlychooseoneclass);
                }
            }
        }
        // The header shows cancel when every child is picked. It goes back to select all when one
        // fewer is picked and all children share a class. Other counts leave the label unchanged.
        if(listSelected.size() == leaveChildEntities.size()){
            txt_headRight.setText(ResourceUtils.getString(R.string.select_all_cancel));
        }else if(listSelected.size() == leaveChildEntities.size()-1){
            if(isonlnoneClass())txt_headRight.setText(ResourceUtils.getString(R.string.select_all));
        }
    }
}
