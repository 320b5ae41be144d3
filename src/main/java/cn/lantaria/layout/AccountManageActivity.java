/*
 * Shows the accounts saved in LantariaDB, newest first, and hands the user's choice back to the
 * caller as an activity result. Tapping a row returns that User's type, name, password and server
 * details with result code 1. The back button returns result code 2 with del_items, but only when
 * that list is non-empty. del_items and showDelImg are both passed to AccountAdapter, and
 * button_del flips showDelImg so the adapter redraws its delete images.
 */
package cn.lantaria.layout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.lantaria.adapter.AccountAdapter;
import cn.lantaria.db.LantariaDB;
import cn.lantaria.db.UserDAO;
import cn.lantaria.pojo.User;
import cn.guizhou022.monitor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountManageActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

		//定义变量
		//返回按钮
		private Button btnBack = null; 
		private Button delBack = null; 
		/**
		 * Starts true and is handed to the adapter when it is created; each button_del tap inverts
		 * it.
		 */
		private Boolean showDelImg = true;
		//账号列表
		private ListView lvAllUsers = null;
		//账号
		private List<User> allUsers = null;
		
		/**
		 * Shared by reference with AccountAdapter and read on back, so whatever it holds at that
		 * moment is what the caller receives.
		 */
		private ArrayList<String>del_items = new ArrayList<String>();
		
		//账号adapter
		private AccountAdapter accountAdapter = null;

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);  
	        super.setContentView(R.layout.layout_acctout_manage);  
	       
	        //绑定控件
	        initView();
	        //查询账号列表
	        UserDAO contactDAO = new UserDAO(new LantariaDB(this));
	        // The list from selectAll is reversed in place, and that same list goes to the adapter
	        // and is read in onItemClick, so a row position indexes allUsers directly.
	        allUsers = contactDAO.selectAll();
	        
	        //倒序
	        Collections.reverse(allUsers);
	        //设置Adapter
	        setAdapter(allUsers);
	    }
	    
	    //控件绑定
	    private void initView(){
			btnBack = (Button)super.findViewById(R.id.btnBack);  
			delBack = (Button)super.findViewById(R.id.button_del);
			lvAllUsers = (ListView)super.findViewById(R.id.lvAllUsers);
			
			//绑定监听器
			btnBack.setOnClickListener(this);
			delBack.setOnClickListener(this);
			lvAllUsers.setOnItemClickListener(this);
	    } 
	    
	    //绑定账号适配器
	    private void setAdapter(List<User> users) {
	    	// With a null or empty list no adapter is created, so accountAdapter stays null and
	    	// the list stays blank.
	    	if(users!=null&&users.size()!=0){
				accountAdapter = new AccountAdapter(this, users,del_items,true,showDelImg);
	    		lvAllUsers.setAdapter(accountAdapter);
	    	}
		}

	    @Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				// Result 2 is set only when del_items has entries; otherwise the caller gets the
				// default result with no data.
				if(del_items!=null&&del_items.size()>0) {
					Intent intent =new Intent();
					intent.putStringArrayListExtra("del_items", del_items);
					setResult(2, intent);
				}
				finish();
		    	overridePendingTransition(0, R.anim.pull_left_in);
				break;
			case R.id.button_del:
				
				// If no adapter was created, setShowDelImg throws and the catch swallows it, so
				// only the flag flips.
				try {
					//显示删除按钮
					showDelImg = !showDelImg;
					accountAdapter.setShowDelImg(showDelImg);
					accountAdapter.notifyDataSetChanged();
	    		} catch (Exception e) {
	    				
	    			}
				break;
			}
		}

		//列表项单击事件
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
			if(allUsers==null){
				return;
			}
			User selectedUser = allUsers.get(position);
			if(selectedUser==null){
				return;
			}
			int selectedUserType = selectedUser.getUserType();
			String selectedUserName = selectedUser.getUserName();
			String selectedUserPass = selectedUser.getUserPass();
			String selectedServerName = selectedUser.getServerName();
			// The server id is stored as a String and parsed to int for the extra; a non-numeric
			// value throws NumberFormatException.
			int selectedServerId = Integer.parseInt(selectedUser.getServerId());
			String selectedServerIp = selectedUser.getServerIp();
			 
			Intent intent =new Intent();
			intent.putExtra("userType", selectedUserType);
			intent.putExtra("selectedUserName", selectedUserName);
			intent.putExtra("selectedUserPass", selectedUserPass);
			intent.putExtra("selectedServerName", selectedServerName);
			intent.putExtra("selectedServerId", selectedServerId);
			intent.putExtra("selectedServerIp", selectedServerIp);
			// Result code 1 marks an account choice, distinct from code 2, which carries the
			// deletion list.
			setResult(1, intent);  
			finish();  
	    	overridePendingTransition(0, R.anim.pull_left_in);  
		}
		
		//键盘的退出事件
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {   
		  if ((keyCode == KeyEvent.KEYCODE_BACK)) {   
			  if(del_items!=null&&del_items.size()>0) {
				  Intent intent =new Intent();
				  intent.putStringArrayListExtra("del_items", del_items);
				  setResult(2, intent);
			  }
			  finish();
				
			  overridePendingTransition(0, R.anim.pull_left_in);
		  }   
		  return super.onKeyDown(keyCode, event);  
		}   

}
