{"data": [
 {"themeName": "white", "imagePath": "http://localhost:8765/themes/white.png", "navBackColor": "#FFFFFF", "navTextColor": "#202020",
  "navImageColor": "#202020", "backGroundColorLists": ["#FFFFFF"], "globalTextColor": "#202020", "grayTextColor": "#999999",
  "homeCellBackColor": "#F5F5F5", "lightWhiteBackColor": "#F5F5F5", "mainColor": "#FF9800", "tabbarBackgroundColor": "#FFFFFF",
  "tabbarSelectColor": "#FF9800", "tabbarUnselectColor": "#999999"},
 {"themeName": "black", "imagePath": "http://localhost:8765/themes/black.png", "navBackColor": "#202020", "navTextColor": "#FFFFFF",
  "navImageColor": "#FFFFFF", "backGroundColorLists": ["#202020", "#303030"], "globalTextColor": "#EEEEEE", "grayTextColor": "#999999",
  "homeCellBackColor": "#303030", "lightWhiteBackColor": "#303030", "mainColor": "#FF9800", "tabbarBackgroundColor": "#202020",
  "tabbarSelectColor": "#FF9800", "tabbarUnselectColor": "#999999"}]}
